package dramerex;

import android.view.View;
import android.view.ViewGroup;

/** Shared helper: adds a child with the given size. */
public final class zz3 {
    private zz3() {
    }

    public static void b(int width, int height, ViewGroup parent, View child) {
        parent.addView(child, new ViewGroup.LayoutParams(width, height));
    }
}

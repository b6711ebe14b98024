package dramerex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Shared helper: adds a child to a row with the given size and weight. */
public final class sx3 {
    private sx3() {
    }

    public static void d(int width, int height, float weight, ViewGroup parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }
}

package dramerex;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adds a child with the given size. An instance is also the acknowledge listener
 * that the gift page hands the billing client; it needs nothing from the result.
 */
public final class zz3 implements v5.b_2 {
    public zz3() {
    }

    public static void addChild(int width, int height, ViewGroup parent, View child) {
        parent.addView(child, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void a(com.android.billingclient.api.d_2 result) {
    }
}

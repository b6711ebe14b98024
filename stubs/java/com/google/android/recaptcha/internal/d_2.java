// Stand-in for an internal helper in the reCAPTCHA library's package.
package com.google.android.recaptcha.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class d_2 {
    /** Adds the child to the parent with linear layout parameters of the given width and height. */
    public static void b(int width, int height, ViewGroup parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height));
    }
}

// Stand-in for a small internal helper of the Facebook SDK.
package com.facebook.internal;

import android.widget.TextView;

public final class q_2 {
    /** Shows the two parts joined. */
    public static void f(String a, String b, TextView view) {
        view.setText(a + b);
    }
}

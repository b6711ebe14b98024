// Stand-in for small internal helpers of AndroidX AppCompat.
package androidx.appcompat.widget;

import android.widget.TextView;

public final class l1_2 {
    /** Shows the four parts joined. */
    public static void k(String a, String b, String c, String d, TextView view) {
        view.setText(a + b + c + d);
    }
}

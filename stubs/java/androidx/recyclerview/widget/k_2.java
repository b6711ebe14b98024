// Stand-in for small internal helpers of AndroidX RecyclerView.
package androidx.recyclerview.widget;

import android.widget.TextView;

public final class k_2 {
    /** The three strings joined. */
    public static String e(String a, String b, String c) {
        return a + b + c;
    }

    /** Shows the builder's text followed by the value. */
    public static void l(StringBuilder builder, String value, TextView view) {
        builder.append(value);
        view.setText(builder.toString());
    }
}

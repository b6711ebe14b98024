// Stand-in for small internal helpers of AndroidX AppCompat.
package androidx.appcompat.widget;

import java.io.PrintStream;

public final class d_2 {
    /** Appends the value and prints the line. */
    public static void l(StringBuilder builder, Object value, PrintStream out) {
        builder.append(value);
        out.println(builder.toString());
    }
}

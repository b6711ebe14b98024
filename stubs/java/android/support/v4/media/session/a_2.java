// Stand-in for a small string helper.
package android.support.v4.media.session;

import java.io.PrintStream;

public final class a_2 {
    /** The text followed by the number, e.g. "drawable/eid" and 3 give "drawable/eid3". */
    public static String k(String text, int number) {
        return text + number;
    }

    /** Appends the number to the builder and prints the line. */
    public static void p(StringBuilder builder, int number, PrintStream out) {
        builder.append(number);
        out.println(builder.toString());
    }
}

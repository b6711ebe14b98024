// Stand-in for small internal helpers of AndroidX Fragment.
package androidx.fragment.app;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class n_2 {
    /** The two strings joined. */
    public static String i(String a, String b) {
        return a + b;
    }

    /** The five strings joined. */
    public static String j(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Today in the format. */
    public static String k(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** Appends a then b to target (through scratch); returns a builder that starts with next. */
    public static StringBuilder l(StringBuilder scratch, String a, String b, StringBuilder target, String next) {
        scratch.append(a);
        scratch.append(b);
        target.append(scratch.toString());
        return new StringBuilder(next);
    }
}

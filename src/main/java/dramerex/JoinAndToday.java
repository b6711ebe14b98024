/*
 * String helpers: two builder joins with different argument orders, and today's date in a given
 * format.
 */
package dramerex;

import java.text.SimpleDateFormat;
import java.util.Date;

/** String joins and today's date in a format. */
public final class JoinAndToday {
    private JoinAndToday() {
    }

    public static String append(StringBuilder sb, Object v1, Object s1, Object v2, Object s2) {
        return sb.append(v1).append(s1).append(v2).append(s2).toString();
    }

    public static String today(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static StringBuilder builder(Object a, Object b, String s1, String s2, String s3) {
        // The builder starts with s1, so the text reads s1, a, s2, b, s3, while append puts v1
        // first.
        return new StringBuilder(s1).append(a).append(s2).append(b).append(s3);
    }
}

package dramerex;

import android.database.Cursor;
import android.widget.TextView;

/** Shared helpers: a cursor column appended to a builder, a five-part builder and a label set. */
public final class wv3 {
    private wv3() {
    }

    public static String j(Cursor cursor, String column, StringBuilder sb) {
        return sb.append(cursor.getString(cursor.getColumnIndex(column))).toString();
    }

    public static StringBuilder k(Object v2, String s1, Object v1, String s2, String s3) {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }

    public static void n(String prefix, Object value, TextView view) {
        view.setText(prefix + value);
    }
}

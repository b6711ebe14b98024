package dramerex;

import android.database.Cursor;
import android.widget.TextView;

/** A cursor column appended to a builder and a label set. */
public final class CursorAndLabel {
    private CursorAndLabel() {
    }

    public static String appendColumn(Cursor cursor, String column, StringBuilder sb) {
        return sb.append(cursor.getString(cursor.getColumnIndex(column))).toString();
    }

    public static void setLabel(String prefix, Object value, TextView view) {
        view.setText(prefix + value);
    }
}

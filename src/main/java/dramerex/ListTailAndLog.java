package dramerex;

import android.util.Log;

import java.util.List;

/** The item n places from the end of a list, string joins and a debug log line. */
public final class ListTailAndLog {
    private ListTailAndLog() {
    }

    /** The item n places from the end: 1 gives the last one. */
    public static Object fromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    public static String append(StringBuilder sb, Object value, Object suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static void debug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }
}

package dramerex;

import android.util.Log;

/** A string join and a warning log line with its exception. */
public final class JoinAndWarn {
    private JoinAndWarn() {
    }

    public static String join(Object s1, Object v1, Object s2, Object v2) {
        return String.valueOf(s1) + v1 + s2 + v2;
    }

    public static void warn(String message, Throwable t, String tag) {
        Log.w(tag, message + t, t);
    }
}

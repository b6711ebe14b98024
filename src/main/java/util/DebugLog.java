package util;

import android.util.Log;

/** Debug log lines made of a prefix and a value. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void appendAndLog(StringBuilder prefix, String value, String tag) {
        Log.d(tag, prefix.append(value).toString());
    }
}

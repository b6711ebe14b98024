package util;

import android.util.Log;

import java.io.PrintStream;

/** Debug log lines made of a prefix and a value. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void appendAndLog(StringBuilder prefix, String value, String tag) {
        Log.d(tag, prefix.append(value).toString());
    }

    public static void printLine(String prefix, String value, PrintStream out) {
        out.println(prefix + value);
    }
}

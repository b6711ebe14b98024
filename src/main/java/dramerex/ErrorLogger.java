package dramerex;

import android.util.Log;

/** An error log line with its exception. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String message, Throwable t, String tag) {
        Log.e(tag, message + t, t);
    }
}

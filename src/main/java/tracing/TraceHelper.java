package tracing;

import android.os.Build;
import android.os.Trace;

/**
 * Helpers for system trace sections.
 */
public final class TraceHelper {
    /** The system refuses section names longer than this. */
    public static final int MAX_SECTION_NAME_LENGTH = 127;

    private TraceHelper() {}

    /** Whether a trace is being recorded (never before Android 10, which cannot tell). */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }

    /** The name cut to the length the system accepts. */
    public static String sectionName(String name) {
        return name.length() <= MAX_SECTION_NAME_LENGTH ? name : name.substring(0, MAX_SECTION_NAME_LENGTH);
    }
}

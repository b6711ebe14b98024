package app.settings3;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets up the next test, lets the app's background threads that an earlier test
 * left running finish (for at most fifteen seconds: the Quran database repair's translation imports
 * can hold up the home threads that many tests start), so that what they post to the main thread
 * is cleared with the loopers and not run while the next test's application does not exist yet.
 */
public class QuietThreads implements TestEnvironmentLifecyclePlugin {
    private static final String[] LIBRARIES = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.", "kotlin.",
            "kotlinx.", "android.", "androidx.", "com.android.", "dalvik.", "libcore.", "com.google.", "okio.",
            "okhttp3.", "com.j256.", "com.squareup."};

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && appThreadBusy()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether a thread other than this one is running or sleeping in the app's code. */
    private static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == Thread.currentThread() || thread.getState() == Thread.State.WAITING) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                if (isApp(frame.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isApp(String className) {
        for (String library : LIBRARIES) {
            if (className.startsWith(library)) {
                return false;
            }
        }
        return true;
    }
}

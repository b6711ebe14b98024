// Stand-in for AndroidX activity's host activity internals.
package host;

public class HostActivity {
    /** Runs the pending report-fully-drawn work on the next frame; the pending work is kept here. */
    public static class DrawExecutor {
        public Runnable pendingRunnable;
    }
}

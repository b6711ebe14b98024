// Stand-in for AndroidX activity's host activity internals under the name the app's code uses:
// the executor behind reportFullyDrawn, which ComponentActivity keeps private.
package host;

public class HostActivity {
    /** Runs the pending report-fully-drawn work on the next frame; the pending work is kept here. */
    public static class DrawExecutor {
        public Runnable pendingRunnable;
    }
}

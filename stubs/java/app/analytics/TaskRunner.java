// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

import android.os.Handler;
import android.os.HandlerThread;

/** The worker thread that the fetch runs on. */
public final class TaskRunner {
    private Handler handler;

    /** The fetch must run on the worker thread; it always does here. */
    public void checkThread() {}

    public synchronized void post(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("measurement-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}

/*
 * Base for loaders that compute a result of type D on the shared AsyncTaskBase executor. Each
 * loader keeps one runningTask and one cancellingTask slot. executePending submits runningTask
 * only when no cancelled task is still finishing. When that cancelled task ends, its callbacks
 * clear cancellingTask and call executePending again, so a newer task starts only after the old
 * one is done. The current task's result goes to resultListener directly on the main thread or by
 * post from others, and is dropped once the loader is abandoned.
 */
package app.loader;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import app.apiclient.ListenerHost;
import app.loadermanager.LoaderHost;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncLoader<D> extends LoaderBase<D> {

    public final Executor executor;
    public volatile LoadTask cancellingTask;
    public volatile LoadTask runningTask;

    /**
     * Creates a new {@link AsyncLoader} that runs its tasks on the shared task executor.
     *
     * @param context The context to use for the lifetime of this task
     */
    public AsyncLoader(Context context) {
        super();
        started = false;
        abandoned = false;
        reset = true;
        contentChanged = false;
        context.getApplicationContext();
        // Every loader submits to the same executor pool held by AsyncTaskBase.
        executor = AsyncTaskBase.executorPool;
    }

    /**
     * Starts the current task on the executor, unless a cancelled task is still finishing.
     */
    public final void executePending() {
        if (cancellingTask == null && runningTask != null) {
            LoadTask task = runningTask;
            Executor taskExecutor = executor;
            // A task can be submitted only once: RUNNING or FINISHED status throws, so runningTask
            // must hold a fresh LoadTask before executing again.
            if (task.status != AsyncTaskBase.Status.PENDING) {
                // 1 = running, 2 = finished
                int ordinal = task.status.ordinal();
                if (ordinal == 1) {
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                }
                if (ordinal != 2) {
                    throw new IllegalStateException("We should never reach this state");
                }
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
            // Status changes before submission, so a second call on the same task throws instead
            // of queueing its future twice.
            task.status = AsyncTaskBase.Status.RUNNING;
            taskExecutor.execute(task.future);
        }
    }

    public final class LoadTask extends AsyncTaskBase<Void, Void, D> implements Runnable {
        /**
         * Counted down once the task's result has been dispatched.
         */
        public final CountDownLatch doneSignal = new CountDownLatch(1);

        @Override
        public final void awaitPermits() {
            // The enclosing loader must also be a ListenerHost, or this cast throws
            // ClassCastException.
            ListenerHost host = (ListenerHost) AsyncLoader.this;
            Iterator iterator = host.clients.iterator();
            // Any registered client makes this operation unsupported.
            if (iterator.hasNext()) {
                iterator.next();
                throw new UnsupportedOperationException();
            }
            try {
                host.semaphore.tryAcquire(0, 5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt during the wait sets the thread's interrupt flag again, so code
                // further up can still see it.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public final void onCancelledResult(D result) {
            try {
                // Only the task stored as cancelling frees that slot and lets the queued running
                // task start. cancelLoad stores a task there only when future.cancel succeeded.
                if (cancellingTask == this) {
                    SystemClock.uptimeMillis();
                    cancellingTask = null;
                    executePending();
                }
            } finally {
                // Counting down in finally releases anyone waiting on doneSignal even if
                // executePending throws.
                doneSignal.countDown();
            }
        }

        @Override
        public final void onPostResult(D result) {
            try {
                // A result from a task that is no longer current is handled like a cancellation,
                // so the next pending task can start.
                if (runningTask != this) {
                    if (cancellingTask == this) {
                        SystemClock.uptimeMillis();
                        cancellingTask = null;
                        executePending();
                    }
                } else if (!abandoned) {
                    SystemClock.uptimeMillis();
                    runningTask = null;
                    LoaderHost.LoaderResultListener listener = resultListener;
                    if (listener != null) {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            listener.setResult(result);
                        } else {
                            listener.postResult(result);
                        }
                    }
                }
            } finally {
                doneSignal.countDown();
            }
        }

        @Override
        public final void run() {
            // Run as a Runnable, the task only retries submitting the loader's current task; it
            // computes nothing itself.
            executePending();
        }
    }

}

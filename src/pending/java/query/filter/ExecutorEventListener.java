/*
 * Forwards each value-and-error event to an executor instead of handling it on the calling thread.
 * It does this by wrapping the event and itself in a DispatchTask of kind 1, and keeps the wrapped
 * listener for that task to reach.
 */
package query.filter;

import app.tasks3.DispatchTask;

import com.google.firebase.firestore.FirebaseFirestoreException;

import events.ResultListener;
import events.SnapshotListener;
import exec.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Listener that hands each event to the given executor.
 */
public final class ExecutorEventListener<T> implements ResultListener<T> {
    public volatile boolean cancelled = false;
    public final Executor executor;
    public final ResultListener<T> listener;

    public ExecutorEventListener(TaskExecutor executor, SnapshotListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onEvent(final T value, final FirebaseFirestoreException error) {
        // The value and error are captured per event, so each queued task keeps its own arguments.
        // The order of delivery depends on the executor.
        DispatchTask task = new DispatchTask(1, this, value, error);
        executor.execute(task);
    }
}

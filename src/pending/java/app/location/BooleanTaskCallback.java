/*
 * Binder callback that, on each result, passes the received status, the value true and its task
 * source to q_2.p; completion events do nothing.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanTaskCallback
        extends FusedLocationCallbackStub {

    public final TaskCompletionSource taskSource;

    public BooleanTaskCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void onResult(StatusResponse status) {
        com.google.android.gms.common.api.internal.q_2.p(status.status, true, taskSource);
    }

    @Override
    public final void onComplete() {
    }
}

/*
 * Callback tied to a task source and a LocationCallbackStub. A result passes its status, a null
 * value and the task source to q_2.p. Completion asks the owner stub to dispatch its pending
 * result through the listener holder.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class FusedLocationCallbackTask 
extends FusedLocationCallbackStub{

    public final TaskCompletionSource taskSource;   public final LocationCallbackStub owner;

    public FusedLocationCallbackTask(TaskCompletionSource taskSource, LocationCallbackStub owner) {
        this.taskSource = taskSource;       this.owner = owner;
    }
    @Override
    public final void onResult(StatusResponse status) {
        com.google.android.gms.common.api.internal.q_2.p(status.status, null, taskSource);
    }

    @Override
    public final void onComplete() {
        owner.dispatchPendingResult();
    }
}

package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultNotifier implements com.google.android.gms.common.api.internal.k.b_2 {

    public final LocationCallbackStub owner;

    public TaskResultNotifier(LocationCallbackStub owner) {
        this.owner = owner;
    }

    /**
     * Ignores the listener and completes the owner's pending task with null. trySetResult makes a
     * repeated completion harmless.
     */
    @Override
    public final void a(LocationResultListener listener) {
        ((TaskCompletionSource) owner.pending.second).trySetResult(null);
    }
}

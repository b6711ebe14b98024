/*
 * Notifier that, when the listener holder runs it, completes the task source stored as the owner's
 * pending.second with a null result and ignores the listener itself; trySetResult leaves an
 * already completed task unchanged.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultNotifier implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier<LocationResultListener> {

    public final LocationCallbackStub owner;

    public TaskResultNotifier(LocationCallbackStub owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyListener(LocationResultListener listener) {
        ((TaskCompletionSource) owner.pending.second).trySetResult(null);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}

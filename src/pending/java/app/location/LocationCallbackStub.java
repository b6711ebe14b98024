/*
 * Location callback binder registered under the location callback descriptor with variant 0. It
 * keeps the DeferredRunnable that holds a listener holder and a task source.
 */
package app.location;

import locationapi.LocationCallbackBase;

public final class LocationCallbackStub
        extends LocationCallbackBase {

    public final DeferredRunnable pending;

    public LocationCallbackStub(DeferredRunnable pending) {
        super("com.google.android.gms.location.ILocationCallback", 0);
        this.pending = pending;
    }

    // Posts a TaskResultNotifier to the listener holder's executor.
    public final void dispatchPendingResult() {
        // pending.first must hold the ListenerHolder that the three-argument DeferredRunnable
        // constructor stored; any other value fails the cast.
        com.google.android.gms.common.api.internal.ListenerHolder holder = (com.google.android.gms.common.api.internal.ListenerHolder) pending.first;
        TaskResultNotifier notifier = new TaskResultNotifier(this);
        holder.notifyListener(notifier);
    }
}

/*
 * Forwards each lifecycle event from the observed owner to PanelHost.handleObserverEvent, together
 * with the stored slot and host, and keeps no logic of its own.
 */
package app.backpress;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleBinder implements LifecycleEventObserver {
    public final ObserverSlot observerState;
    public final PanelHost host;

    @Override
    public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        PanelHost.handleObserverEvent(this.observerState, host, source, event);
    }

    public LifecycleBinder(final PanelHost host, final ObserverSlot observerState) {
        super();
        this.observerState = observerState;
        this.host = host;
    }
}

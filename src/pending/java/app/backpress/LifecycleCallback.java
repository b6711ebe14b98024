/*
 * Routes lifecycle events by kind: kind 0 passes them to PanelHost.handleLifecycleEvent, and any
 * other kind tracks whether a VisibilityTracker is started. The target must match the kind,
 * because it is cast without a check.
 */
package app.backpress;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import tracking.VisibilityTracker;

public final class LifecycleCallback implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleCallback(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        switch (kind) {
            default: {
                final VisibilityTracker target = (VisibilityTracker) this.target;
                // Only ON_START and ON_STOP change started; all other events leave it as it is.
                if (event == Lifecycle.Event.ON_START) {
                    target.started = true;
                    break;
                }
                if (event == Lifecycle.Event.ON_STOP) {
                    target.started = false;
                    break;
                }
                break;
            }

            case 0: {
                PanelHost.handleLifecycleEvent((PanelHost) this.target, source, event);
                break;
            }
        }
    }
}

/*
 * Lifecycle observer that calls the listener's update with false on every lifecycle event, with no
 * filtering by event type.
 */
package ui.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class PagerLifecycleObserver implements LifecycleEventObserver {
    public final ReferenceResolver.DescriptionOnAdClosed listener;

    public PagerLifecycleObserver(ReferenceResolver.DescriptionOnAdClosed listener) {
        this.listener = listener;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        this.listener.update(false);
    }
}

/*
 * Lifecycle observer that sets the registry's field f to true on ON_START and to false on ON_STOP.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public final class StartStopObserver implements LifecycleEventObserver {
    public final SavedStateRegistry registry;

    public StartStopObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        SavedStateRegistry savedStateRegistry = this.registry;
        // Only these two events change the flag; ON_CREATE, ON_RESUME, ON_PAUSE, ON_DESTROY and
        // ON_ANY leave it as it was.
        if (event == Lifecycle.Event.ON_START) {
            savedStateRegistry.f = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            savedStateRegistry.f = false;
        }
    }
}

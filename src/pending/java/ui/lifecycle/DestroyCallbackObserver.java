/*
 * Lifecycle observer that acts only on ON_DESTROY. At that event it removes the stored callback's
 * pending posts from the handler, so none run after the owner is destroyed, and then passes itself
 * to the lifecycle's c method. Every other event is ignored.
 */
package ui.lifecycle;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.libraries.places.internal.gz;

public final class DestroyCallbackObserver implements LifecycleEventObserver {
    public final gz callback;
    public final Handler handler;

    public DestroyCallbackObserver(Handler handler, gz gz) {
        this.handler = handler;
        this.callback = gz;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // removeCallbacks drops only this callback's queued posts on this handler.
            this.handler.removeCallbacks(this.callback);
            owner.getLifecycle().c(this);
        }
    }
}

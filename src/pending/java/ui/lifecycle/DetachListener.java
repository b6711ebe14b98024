/*
 * Detach callback tied to one fragment. When that fragment's view is detached, it removes its own
 * registration from the manager's lifecycle dispatcher and then hands the view to
 * ReferenceResolver.addViewToContainer with the stored container.
 */
package ui.lifecycle;

import android.view.View;
import android.widget.FrameLayout;

import app.host.BaseFragment;
import app.host.DailyViewFactory;
import app.host.LifecycleDispatcher;

public final class DetachListener extends DailyViewFactory.LifecycleCallbacks {
    public final FrameLayout container;
    public final BaseFragment fragment;

    public DetachListener(ReferenceResolver referenceResolver, BaseFragment baseFragment, FrameLayout frameLayout) {
        this.fragment = baseFragment;
        this.container = frameLayout;
    }

    @Override
    public final void onDetached(DailyViewFactory fragmentManager, BaseFragment baseFragment, View view) {
        // Detach events for any other fragment are ignored.
        if (baseFragment == this.fragment) {
            // Unregister this callback from the manager's dispatcher
            LifecycleDispatcher dispatcher = fragmentManager.lifecycleDispatcher;
            // The lock is held for the whole search and removal, so the index found stays valid
            // until remove.
            synchronized (dispatcher.callbacks) {
                int size = dispatcher.callbacks.size();
                for (int i = 0; i < size; i++) {
                    if (dispatcher.callbacks.get(i).callback == this) {
                        dispatcher.callbacks.remove(i);
                        // Only the first matching registration is removed.
                        break;
                    }
                }
            }
            ReferenceResolver.addViewToContainer(view, this.container);
        }
    }
}

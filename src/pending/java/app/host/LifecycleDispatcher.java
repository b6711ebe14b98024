/*
 * Sends a host's lifecycle steps to registered DetachListener entries after first walking up the
 * fragment tree. Each dispatch method forwards the same step to the parent fragment's child-host
 * dispatcher with skipCallbacks true. That call climbs further until a host has no parentFragment,
 * and only then does this dispatcher loop over its own registrations. Only dispatchViewCreated
 * calls a listener, passing the host, fragment and view to onDetached. The callbacks list is the
 * one piece of state shared between steps.
 */
package app.host;

import android.os.Bundle;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import ui.lifecycle.DetachListener;

public final class LifecycleDispatcher {
    public final DailyViewFactory host;
    /**
     * A copy-on-write list: each loop iterates a snapshot, so registrations added or removed
     * during dispatch take effect only on the next dispatch and cause no
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<CallbackRegistration> callbacks = new CopyOnWriteArrayList<>();

    public LifecycleDispatcher(DailyViewFactory dailyViewFactory) {
        this.host = dailyViewFactory;
    }

    /**
     * Ancestor dispatchers are always reached with skipCallbacks true, so they never use the
     * non-skip branch for this step; only a dispatcher first called with false does. The recursion
     * depth equals the number of parent fragments above this host.
     */
    public final void dispatchStepA(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            // getChildHost is called on the parent every time, so a host with a parentFragment
            // needs that parent's child host to exist.
            parent.getChildHost().lifecycleDispatcher.dispatchStepA(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            // With skipCallbacks true the registration is only touched and never handed to its
            // listener.
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    /**
     * Reads host.hostController.appContext before anything else, so hostController must be
     * non-null whenever this step runs, on ancestors too.
     */
    public final void dispatchStepB(boolean skipCallbacks) {
        DailyViewFactory host2 = this.host;
        AppContext appContext = host2.hostController.appContext;
        BaseFragment parent = host2.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepB(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    /**
     * Same order as dispatchStepA: the parent chain first, then this dispatcher's registrations.
     */
    public final void dispatchStepC(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepC(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepD(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepD(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepE(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepE(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepF(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepF(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    /**
     * Like dispatchStepB, this step dereferences hostController first, so it needs a non-null
     * hostController.
     */
    public final void dispatchStepG(boolean skipCallbacks) {
        DailyViewFactory host2 = this.host;
        AppContext appContext = host2.hostController.appContext;
        BaseFragment parent = host2.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepG(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepH(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepH(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepI(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepI(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepJ(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepJ(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepK(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepK(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    public final void dispatchStepL(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepL(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    /**
     * Example: a child fragment's host with one parent is called with false. The parent's
     * dispatcher runs first with true and calls no listener, then each registration here gets
     * onDetached in list order.
     */
    public final void dispatchViewCreated(BaseFragment baseFragment, View view, Bundle bundle, boolean skipCallbacks) {
        DailyViewFactory dailyViewFactory = this.host;
        BaseFragment parent = dailyViewFactory.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchViewCreated(baseFragment, view, bundle, true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                // Listeners receive this dispatcher's host together with the fragment and view
                // passed in.
                registration.callback.onDetached(dailyViewFactory, baseFragment, view);
            }
        }
    }

    /**
     * The last lettered step keeps the same parent-first order as the others.
     */
    public final void dispatchStepN(boolean skipCallbacks) {
        BaseFragment parent = this.host.parentFragment;
        if (parent != null) {
            parent.getChildHost().lifecycleDispatcher.dispatchStepN(true);
        }
        for (CallbackRegistration registration : this.callbacks) {
            if (skipCallbacks) {
                registration.getClass();
            } else {
                DetachListener listener = registration.callback;
            }
        }
    }

    /**
     * Wraps one DetachListener as an entry in callbacks; the listener reference is fixed at
     * construction.
     */
    public static final class CallbackRegistration {
        public final DetachListener callback;

        public CallbackRegistration(DetachListener detachListener) {
            this.callback = detachListener;
        }
    }
}

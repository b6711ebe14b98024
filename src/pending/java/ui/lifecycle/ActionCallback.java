/*
 * LoadRequest subclass whose change notification calls the listener's update with true;
 * PageChangeListener and PagerLifecycleObserver pass false instead.
 */
package ui.lifecycle;

public final class ActionCallback extends ReferenceResolver.LoadRequest {
    public final ReferenceResolver.DescriptionOnAdClosed listener;

    public ActionCallback(ReferenceResolver.DescriptionOnAdClosed listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged() {
        this.listener.update(true);
    }
}

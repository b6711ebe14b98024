/*
 * Narrows one context element to a CloseBannerListener, returning null for any other element type
 * so callers can filter on the result.
 */
package app.coroutines.context;

import coroutines.CoroutineContext;
import functions.SuspendAction;

public final class ChildElementCaster implements SuspendAction {
    @Override
    public final Object invoke(Object element) {
        CoroutineContext.Element child = (CoroutineContext.Element) element;
        return (child instanceof CloseBannerListener) ? (CloseBannerListener) child : null;
    }
}

/*
 * A fold step that adds each element to the accumulated context. AudioPlayerHelper elements
 * contribute the result of copyForChild() instead of themselves.
 */
package app.coroutines.context;

import coroutines.CoroutineContext;
import functions.TwoArgFunction;

public final class ContextElementCombiner implements TwoArgFunction {
    @Override
    public final Object invoke(Object accumulated, Object item) {
        CoroutineContext context = (CoroutineContext) accumulated;
        CoroutineContext.Element element = (CoroutineContext.Element) item;

        if (element instanceof AudioPlayerHelper) {
            return context.plus(((AudioPlayerHelper) element).copyForChild());
        }

        // Any other element is added to the context unchanged.
        return context.plus((CoroutineContext) element);
    }
}

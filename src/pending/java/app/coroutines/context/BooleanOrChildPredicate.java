/*
 * A fold step over context elements: given a running boolean and one element, it stays true once
 * any element seen is an AudioPlayerHelper.
 */
package app.coroutines.context;

import coroutines.CoroutineContext;
import functions.TwoArgFunction;

public final class BooleanOrChildPredicate implements TwoArgFunction {
    @Override
    public final Object invoke(Object accumulated, Object item) {
        boolean found = (boolean) accumulated;
        CoroutineContext.Element element = (CoroutineContext.Element) item;
        return found || (element instanceof AudioPlayerHelper);
    }
}

/*
 * Adapts a three-argument callback to CancelCallback: only the first argument, the failure cause,
 * is forwarded, while the value and context are ignored and Unit is returned.
 */
package app.coroutines.context;

import app.cancel.CancelCallback;
import core.Unit;
import functions.ThreeArgFunction;

public final class ErrorHandlingCallback implements ThreeArgFunction {
    public final CancelCallback errorHandler;

    public ErrorHandlingCallback(CancelCallback errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        // A null cause passes this cast and reaches errorHandler as null; any other type of object
        // fails it with ClassCastException.
        Throwable error = (Throwable) cause;
        this.errorHandler.invoke(error);
        return Unit.INSTANCE;
    }
}

/*
 * Every construct call throws a SerializationException holding the message passed in when this
 * object was made.
 */
package app.json;

import app.serialization.SerializationException;

public final class ExceptionThrowerSecond implements InstanceFactory {
    public final String message;

    public ExceptionThrowerSecond(String message) {
        this.message = message;
    }

    @Override
    public final Object construct() {
        throw new SerializationException(message);
    }
}

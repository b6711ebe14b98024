package app.serialization;

/** Thrown when a value cannot be created or read while (de)serializing. */
public class SerializationException extends RuntimeException {
    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}

package app.options;

/** Thrown when a set of option flags is not valid; the code tells which rule it broke. */
public class OptionException extends Exception {
    public final int errorCode;

    public OptionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}

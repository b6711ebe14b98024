package app.concurrent;

/** The state of work that ended with an exception. */
public class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}

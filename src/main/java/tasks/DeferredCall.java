package tasks;

/**
 * A call deferred until a runnable posts it.
 */
public final class DeferredCall {
    private DeferredCall() {}

    /** The deferred call itself. */
    public interface Callback {
        void invoke();
    }
}

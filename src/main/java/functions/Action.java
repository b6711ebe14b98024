package functions;

/** An action with no argument and no result, under the name the callers use for Runnable. */
public interface Action extends Runnable {
}

package core.tasks;

import java.util.concurrent.Callable;

/**
 * A task that produces a result when called.
 *
 * @param <T> The result type
 */
public interface CallableTask<T> extends Callable<T> {
}

package core.tasks;

import work.Handler;

/**
 * A {@link Handler} that also evaluates an input and returns a boolean.
 *
 * @param <T> the type of the input to the predicate.
 */
public interface Predicate<T> extends Handler<T> {
	/**
	 * Evaluates this predicate on the given argument.
	 *
	 * @param arg the input argument.
	 * @return {@code true} if the input argument matches the predicate,
	 *     otherwise {@code false}.
	 */
	boolean test(T arg);
}

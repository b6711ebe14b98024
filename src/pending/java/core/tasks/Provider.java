package core.tasks;

import work.Task;

/**
 * Task factory.
 *
 * @param <T> The result type returned by this provider.
 */
public interface Provider<T> {
	/**
	 * Provides a task that resolves to the needed result.
	 *
	 * @return The <tt>Task</tt> object.
	 */
	Task<T> provide();
}

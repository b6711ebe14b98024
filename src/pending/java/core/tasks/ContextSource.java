package core.tasks;

import target.Target;

/**
 * Supplies a {@link Target}.
 *
 * @param <T> The value type.
 */
public interface ContextSource<T> {
	/**
	 * Returns the target.
	 *
	 * @return The target.
	 */
	Target getTarget();
}

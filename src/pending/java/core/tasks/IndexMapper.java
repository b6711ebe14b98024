package core.tasks;

/**
 * A {@link BaseMapper} that also maps an int index to another.
 *
 * @param <F> The type parameter of {@link BaseMapper}.
 */
public interface IndexMapper<F> extends BaseMapper<F> {
	/**
	 * Maps the given index.
	 */
	int mapIndex(int index);
}

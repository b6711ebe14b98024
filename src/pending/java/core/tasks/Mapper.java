package core.tasks;

/**
 * A {@link BaseMapper} without further members.
 *
 * @param <F> The type parameter of {@link BaseMapper}.
 */
public interface Mapper<F> extends BaseMapper<F> {
}

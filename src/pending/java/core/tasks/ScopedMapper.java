package core.tasks;

import scope.Scope;

/**
 * An {@link IndexMapper} that is also a {@link Scope}.
 *
 * @param <F> The type parameter of {@link BaseMapper}.
 */
public interface ScopedMapper<F> extends IndexMapper<F>, Scope {
}

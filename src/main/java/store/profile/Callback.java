package store.profile;

/**
 * Generic callback interface for handling completion of asynchronous operations.
 * Implementations of this interface can handle both successful completion as well
 * as error scenarios.
 *
 * @param <T> Type of the result resolved asynchronously.
 * @param <E> Type of the exception associated with an asynchronous operation.
 */
public interface Callback<T, E extends Throwable> {
	/**
	 * Called when an asynchronous operation has completed successfully.
	 *
	 * @param t The result of the asynchronous operation.
	 */
	void onResult(T t);

	/**
	 * Called when an asynchronous operation has encountered error.
	 *
	 * @param e The exception encountered in the asynchronous operation.
	 */
	default void onError(E e) {
	}
}

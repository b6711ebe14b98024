package store.profile;

/**
 * Checked exception with an optional detail message.
 */
public class ServiceException extends Exception {

	/**
	 * With this form, getMessage returns null.
	 */
	public ServiceException() {
	}

	/**
	 * Constructs a ServiceException with the specified detail message.
	 *
	 * @param message The detail message.
	 */
	public ServiceException(String message) {
		super(message);
	}
}

package store.profile;

/** A stored profile that could not be read. */
public class ProfileException extends Exception {
    public ProfileException(String message) {
        super(message);
    }
}

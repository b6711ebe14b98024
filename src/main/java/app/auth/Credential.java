package app.auth;

/** A sign-in credential of one provider. */
public abstract class Credential {
    /** The provider's id, such as "google.com". */
    public abstract String getProvider();
}

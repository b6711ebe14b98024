// Stand-in for Android Credential Manager (androidx.credentials and Google ID sign-in, obfuscated
// names as the app calls them): there is no credential provider here, so getting a credential ends
// in "no credential", saving a password fails and clearing the credential state succeeds.
package b1;

/** A failed credential call: its type a() and message. */
public class o_2 extends Exception {
    private final String type;

    public o_2(String type, String message) {
        super(message);
        this.type = type;
    }

    public String a() {
        return type;
    }
}

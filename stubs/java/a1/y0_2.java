// Stand-in for Android Credential Manager (androidx.credentials and Google ID sign-in, obfuscated
// names as the app calls them): there is no credential provider here, so getting a credential ends
// in "no credential", saving a password fails and clearing the credential state succeeds.
package a1;

/** The answer to a credential request: the credential a. */
public final class y0_2 {
    public final k a;

    public y0_2(k credential) {
        this.a = credential;
    }
}

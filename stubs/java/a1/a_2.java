// Stand-in for Android Credential Manager (androidx.credentials and Google ID sign-in, obfuscated
// names as the app calls them): there is no credential provider here, so getting a credential ends
// in "no credential", saving a password fails and clearing the credential state succeeds.
package a1;

/** A request to clear the credential state. */
public final class a_2 {
}

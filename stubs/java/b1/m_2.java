// Stand-in for Android Credential Manager (androidx.credentials and Google ID sign-in, obfuscated
// names as the app calls them): there is no credential provider here, so getting a credential ends
// in "no credential", saving a password fails and clearing the credential state succeeds.
package b1;

/** The user cancelled the credential request. */
public class m_2 extends o_2 {
    public m_2(String message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}

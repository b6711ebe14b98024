// Stand-in for Android Credential Manager.
package b1;

/** The user cancelled the credential request. */
public class m_2 extends o_2 {
    public m_2(String message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}

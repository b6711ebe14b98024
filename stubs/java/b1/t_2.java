// Stand-in for Android Credential Manager.
package b1;

/** No credential is available. */
public class t_2 extends o_2 {
    public t_2(String message) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message);
    }
}

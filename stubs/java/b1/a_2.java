// Stand-in for Android Credential Manager.
package b1;

/** Clearing the credential state failed. */
public class a_2 extends o_2 {
    public a_2(String message) {
        super("android.credentials.ClearCredentialStateException.TYPE_UNKNOWN", message);
    }
}

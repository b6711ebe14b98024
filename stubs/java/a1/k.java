// Stand-in for Android Credential Manager (androidx.credentials and Google ID sign-in, obfuscated
// names as the app calls them): there is no credential provider here, so getting a credential ends
// in "no credential", saving a password fails and clearing the credential state succeeds.
package a1;

import android.os.Bundle;

/** A credential: its type a and data b. */
public class k {
    public final String a;
    public final Bundle b;

    public k(String type, Bundle data) {
        this.a = type;
        this.b = data;
    }
}

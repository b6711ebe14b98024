// Stand-in for Android Credential Manager (androidx.credentials and Google ID sign-in, obfuscated
// names as the app calls them): there is no credential provider here, so getting a credential ends
// in "no credential", saving a password fails and clearing the credential state succeeds.
package a1;

import android.os.Bundle;

/** A credential of a provider's own type. */
public class v0_2 extends k {
    public v0_2(String type, Bundle data) {
        super(type, data);
    }
}

// Stand-in for Android Credential Manager.
package xa;

import android.os.Bundle;

/** A Google ID token credential: its id token c. */
public final class c_2 {
    public final String c;

    c_2(String idToken) {
        this.c = idToken;
    }

    /** Reads the credential's data; the token is required. */
    public static c_2 a(Bundle data) {
        String token = data == null ? null : data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
        if (token == null) throw new IllegalArgumentException("No id token in the credential data");
        return new c_2(token);
    }
}

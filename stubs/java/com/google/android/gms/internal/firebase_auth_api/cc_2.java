// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Turns an output prefix type into the variant of a ChaCha20-Poly1305 key. */
public final class cc_2 {
    public static String b(db_2 prefix) throws GeneralSecurityException {
        if (prefix == null) {
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: null");
        }
        switch (prefix) {
            case TINK:
                return "TINK";
            case CRUNCHY:
                return "CRUNCHY";
            default:
                return "NO_PREFIX";
        }
    }
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** How a key marks its ciphertexts: with the key id (TINK, CRUNCHY) or not at all (RAW). */
public enum db_2 {
    TINK,
    CRUNCHY,
    RAW;

    /** The output prefix of a key variant: "TINK", "CRUNCHY" or "NO_PREFIX". */
    public static db_2 a(String variant) throws GeneralSecurityException {
        switch (variant) {
            case "TINK":
                return TINK;
            case "CRUNCHY":
                return CRUNCHY;
            case "NO_PREFIX":
                return RAW;
            default:
                throw new GeneralSecurityException("Unknown variant: " + variant);
        }
    }
}

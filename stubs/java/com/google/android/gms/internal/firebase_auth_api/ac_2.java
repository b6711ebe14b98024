// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** Reads the AES-GCM-SIV variant from a key's output prefix. */
public final class ac_2 {
    public static oa_2.Variant b(db_2 prefix) {
        switch (prefix) {
            case TINK:
                return oa_2.Variant.TINK;
            case CRUNCHY:
                return oa_2.Variant.CRUNCHY;
            default:
                return oa_2.Variant.NO_PREFIX;
        }
    }
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Reads the AES-SIV variant from a serialized output prefix. */
public final class jd_2 {
    public static dd_2.Variant a(g9_2 prefix) throws GeneralSecurityException {
        switch (prefix) {
            case c:
                return dd_2.Variant.TINK;
            case d:
            case f:
                return dd_2.Variant.CRUNCHY;
            case e:
                return dd_2.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix);
        }
    }
}

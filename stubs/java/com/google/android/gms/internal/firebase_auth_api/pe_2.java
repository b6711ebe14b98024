// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.subtle.AesSiv;

import java.security.GeneralSecurityException;

/** Makes the deterministic AEAD of an AES-SIV key, with Tink's own AES-SIV. */
public final class pe_2 {
    public static Object a(ud_2 key) throws GeneralSecurityException {
        return new AesSiv(key.a.a.a);
    }
}

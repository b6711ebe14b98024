// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** A ChaCha20-Poly1305 key: its variant, its 32 key bytes and its id (null without prefix). */
public final class qa_2 extends androidx.datastore.preferences.protobuf.n_2 {
    private qa_2(String variant, n_2 key, Integer id) {
    }

    public static qa_2 O(String variant, n_2 key, Integer id) throws GeneralSecurityException {
        if (key.a.a.length != 32) {
            throw new GeneralSecurityException("ChaCha20Poly1305 key must be constructed with key of length 32 bytes, not " + key.a.a.length);
        }
        if ("NO_PREFIX".equals(variant) ? id != null : id == null) {
            throw new GeneralSecurityException("The id requirement does not match the variant " + variant);
        }
        return new qa_2(variant, key, id);
    }
}

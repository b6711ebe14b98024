// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** An AES-GCM-SIV key: its parameters, its key bytes and, for a prefixed variant, its id. */
public final class la_2 extends androidx.datastore.preferences.protobuf.n_2 {
    private la_2(oa_2 parameters, n_2 keyBytes, Integer id) {
    }

    public static Builder a_2() {
        return new Builder();
    }

    public static final class Builder {
        public oa_2 a;
        public n_2 b;
        public Integer c;

        public la_2 a() throws GeneralSecurityException {
            if (a == null || b == null) {
                throw new GeneralSecurityException("Cannot build without parameters and/or key material");
            }
            if (a.a != b.a.a.length) {
                throw new GeneralSecurityException("Key size mismatch");
            }
            if ((a.b == oa_2.Variant.NO_PREFIX) != (c == null)) {
                throw new GeneralSecurityException("An id is needed exactly when the variant has a prefix");
            }
            return new la_2(a, b, c);
        }
    }
}

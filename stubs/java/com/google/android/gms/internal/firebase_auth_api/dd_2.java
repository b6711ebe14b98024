// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** The parameters of an AES-SIV key: its size in bytes and its output prefix. */
public final class dd_2 extends d9_2 {
    /** How a key's output is prefixed. */
    public enum Variant {
        TINK,
        CRUNCHY,
        NO_PREFIX
    }

    public final Variant b;

    private dd_2(int keySize, Variant variant) {
        this.b = variant;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private Integer keySize;
        public Variant b = Variant.NO_PREFIX;

        public Builder b(int keySize) throws GeneralSecurityException {
            if (keySize != 32 && keySize != 48 && keySize != 64) {
                throw new GeneralSecurityException("Invalid key size " + keySize + "; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported");
            }
            this.keySize = keySize;
            return this;
        }

        public dd_2 a() throws GeneralSecurityException {
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if (b == null) {
                throw new GeneralSecurityException("Variant is not set");
            }
            return new dd_2(keySize, b);
        }
    }
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** The parameters of an AES-GCM-SIV key: its size in bytes and its output prefix. */
public final class oa_2 extends d9_2 {
    /** How a key's output is prefixed. */
    public enum Variant {
        TINK,
        CRUNCHY,
        NO_PREFIX
    }

    public final int a;
    public final Variant b;

    private oa_2(int keySize, Variant variant) {
        this.a = keySize;
        this.b = variant;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private Integer keySize;
        public Variant b = Variant.NO_PREFIX;

        public Builder b(int keySize) throws GeneralSecurityException {
            if (keySize != 16 && keySize != 32) {
                throw new GeneralSecurityException("Invalid key size " + keySize + "; only 16-byte and 32-byte AES keys are supported");
            }
            this.keySize = keySize;
            return this;
        }

        public oa_2 a() throws GeneralSecurityException {
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if (b == null) {
                throw new GeneralSecurityException("Variant is not set");
            }
            return new oa_2(keySize, b);
        }
    }
}

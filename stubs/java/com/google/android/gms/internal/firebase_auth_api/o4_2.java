// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;

/** An immutable string of bytes. */
public final class o4_2 {
    private final byte[] bytes;

    public o4_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** The number of bytes. */
    public int c() {
        return bytes.length;
    }

    /** A copy of the bytes. */
    public byte[] w() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o4_2 && Arrays.equals(bytes, ((o4_2) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

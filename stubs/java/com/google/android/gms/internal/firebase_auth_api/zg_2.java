// Stand-in for an internal type of Firebase Auth.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public interface zg_2 {
    /** Makes the primitive (the object that does the cryptography) of a key. */
    Object a_6(androidx.datastore.preferences.protobuf.n_2 key) throws GeneralSecurityException;

    Bytes b = new Bytes(new byte[0]);

    /** A copy of len bytes of data from offset. */
    static Bytes v(int offset, int len, byte[] data) {
        return new Bytes(Arrays.copyOfRange(data, offset, offset + len));
    }

    /** An immutable run of bytes. */
    final class Bytes {
        Bytes(byte[] bytes) {
        }
    }
}

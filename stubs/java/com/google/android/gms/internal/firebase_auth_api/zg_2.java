// Stand-in for an internal type of Firebase Auth, by the obfuscated name the app's code uses. The
// app's code implements it as an interface, and its protobuf readers take byte strings from it:
// the empty one (b) and a copy of part of an array (v).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;

public interface zg_2 {
    Bytes b = new Bytes(new byte[0]);

    /** A copy of len bytes of data from offset. */
    static Bytes v(int offset, int len, byte[] data) {
        return new Bytes(Arrays.copyOfRange(data, offset, offset + len));
    }

    /** An immutable run of bytes. */
    final class Bytes {
        private final byte[] bytes;

        Bytes(byte[] bytes) {
            this.bytes = bytes;
        }

        public int size() {
            return bytes.length;
        }
    }
}

// Stand-in for clearcut's internal copy of protobuf's ByteString.
package com.google.android.gms.internal.clearcut;

import java.util.Arrays;

public final class s_2 {
    public static final s_2 b = new s_2(new byte[0]);

    private final byte[] bytes;

    private s_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of len bytes of data from offset. */
    public static s_2 j(int offset, int len, byte[] data) {
        return new s_2(Arrays.copyOfRange(data, offset, offset + len));
    }

    /** The byte at the index. */
    public byte o(int index) {
        return bytes[index];
    }

    public int size() {
        return bytes.length;
    }
}

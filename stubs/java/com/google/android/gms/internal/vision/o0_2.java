// Stand-in for the vision SDK's internal copy of protobuf's ByteString.
package com.google.android.gms.internal.vision;

public final class o0_2 {
    private final byte[] bytes;

    public o0_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** The byte at the index. */
    public byte a(int index) {
        return bytes[index];
    }

    /** The number of bytes. */
    public int p() {
        return bytes.length;
    }
}

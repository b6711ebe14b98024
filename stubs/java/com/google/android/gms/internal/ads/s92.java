// Stand-in for the Google Mobile Ads SDK's internal copy of protobuf's ByteString.
package com.google.android.gms.internal.ads;

public class s92 {
    private final byte[] bytes;

    public s92(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** The byte at the index. */
    public byte f(int index) {
        return bytes[index];
    }

    /** The number of bytes. */
    public int j() {
        return bytes.length;
    }
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.ByteArrayOutputStream;

/** A ChaCha20-Poly1305 key message: its version (field 1) and key bytes (field 2). */
public final class mk_2 {
    private int version;
    private o4_2 keyValue = new o4_2(new byte[0]);

    public int v() {
        return version;
    }

    public o4_2 A() {
        return keyValue;
    }

    /** Reads the message from the protocol buffer wire format; unknown fields are skipped. */
    public static mk_2 w(o4_2 data, e5_2 registry) throws a6_2 {
        byte[] in = data.w();
        int[] pos = {0};
        mk_2 key = new mk_2();
        while (pos[0] < in.length) {
            // A zero tag is read here as field 0, while the protobuf library rejects it as an
            // invalid tag.
            int tag = (int) readVarint(in, pos);
            switch (tag & 7) {
                case 0: {
                    long value = readVarint(in, pos);
                    if (tag >>> 3 == 1) key.version = (int) value;
                    break;
                }
                case 2: {
                    int length = (int) readVarint(in, pos);
                    if (length < 0 || pos[0] + length > in.length) throw new a6_2("Truncated message");
                    if (tag >>> 3 == 2) {
                        byte[] bytes = new byte[length];
                        System.arraycopy(in, pos[0], bytes, 0, length);
                        key.keyValue = new o4_2(bytes);
                    }
                    pos[0] += length;
                    break;
                }
                case 5:
                    pos[0] += 4;
                    break;
                case 1:
                    pos[0] += 8;
                    break;
                // Group wire types 3 and 4 end here with an error, while the protobuf library
                // skips them as unknown fields.
                default:
                    throw new a6_2("Invalid wire type");
            }
        }
        if (pos[0] > in.length) throw new a6_2("Truncated message");
        return key;
    }

    static long readVarint(byte[] in, int[] pos) throws a6_2 {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= in.length) throw new a6_2("Truncated message");
            byte b = in[pos[0]++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new a6_2("Malformed varint");
    }

    static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}

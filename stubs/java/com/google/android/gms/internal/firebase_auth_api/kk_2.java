// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

/** A serialized AES-SIV key format, read by Tink's own message class. */
public final class kk_2 {
    private final AesSivKeyFormat format;

    private kk_2(AesSivKeyFormat format) {
        this.format = format;
    }

    public static kk_2 w(o4_2 bytes, e5_2 registry) throws a6_2 {
        try {
            return new kk_2(AesSivKeyFormat.parseFrom(bytes.w()));
        } catch (InvalidProtocolBufferException e) {
            throw new a6_2(e.getMessage());
        }
    }

    /** The key size in bytes. */
    public int v() {
        return format.getKeySize();
    }

    /** The format version. */
    public int y() {
        return format.getVersion();
    }
}

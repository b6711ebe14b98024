// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

/** A serialized AES-GCM-SIV key, read by Tink's own message class. */
public final class dk_2 {
    private final AesGcmSivKey key;

    private dk_2(AesGcmSivKey key) {
        this.key = key;
    }

    public static dk_2 w(o4_2 bytes, e5_2 registry) throws a6_2 {
        try {
            return new dk_2(AesGcmSivKey.parseFrom(bytes.w()));
        } catch (InvalidProtocolBufferException e) {
            throw new a6_2(e.getMessage());
        }
    }

    /** The key version. */
    public int v() {
        return key.getVersion();
    }

    /** The key bytes. */
    public o4_2 A() {
        return new o4_2(key.getKeyValue().toByteArray());
    }
}

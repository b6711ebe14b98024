// Stand-in for Firebase Auth's internal copy of protobuf's UTF-8 decoder.
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.StandardCharsets;

public final class l1_2 {
    public static final l1_2 a = new l1_2();

    private l1_2() {}

    /** Decodes len bytes of data from offset as UTF-8. */
    public String f0(int offset, int len, byte[] data) {
        return new String(data, offset, len, StandardCharsets.UTF_8);
    }
}

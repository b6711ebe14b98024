// Stand-in for Firebase Auth's internal copy of protobuf's InvalidProtocolBufferException.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;

public class zzaal extends IOException {
    public zzaal(String message) {
        super(message);
    }

    /** The input ended inside a field. */
    public static zzaal a() {
        return new zzaal("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    /** A length was negative. */
    public static zzaal b() {
        return new zzaal("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    /** A group ended with the wrong end tag. */
    public static zzaal d() {
        return new zzaal("Protocol message end-group tag did not match expected tag.");
    }
}

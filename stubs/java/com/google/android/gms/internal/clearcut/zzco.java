// Stand-in for clearcut's internal copy of protobuf's InvalidProtocolBufferException.
package com.google.android.gms.internal.clearcut;

import java.io.IOException;

public class zzco extends IOException {
    public zzco(String message) {
        super(message);
    }

    /** The input ended inside a field. */
    public static zzco a() {
        return new zzco("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    /** A group ended with the wrong end tag. */
    public static zzco b() {
        return new zzco("Protocol message end-group tag did not match expected tag.");
    }

    /** A string field held malformed UTF-8. */
    public static zzco c() {
        return new zzco("Protocol message had invalid UTF-8.");
    }
}

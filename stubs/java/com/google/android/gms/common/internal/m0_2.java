// Stand-in for an internal helper of Google Play services that the app's code calls.
package com.google.android.gms.common.internal;

import java.math.BigInteger;

public final class m0_2 {
    private m0_2() {}

    /** The number as decimal text. */
    public static String a(int value) {
        return String.valueOf(value);
    }

    /** An unsigned big-endian byte string as a non-negative integer. */
    public static BigInteger g(byte[] bigEndian) {
        return new BigInteger(1, bigEndian);
    }
}

// Stand-in for an internal helper of Google Play services.
package com.google.android.gms.common.internal;

public final class m0_2 {
    /** The number as decimal text. */
    public static String a(int value) {
        return String.valueOf(value);
    }
}

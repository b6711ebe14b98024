// Stand-in for Google Play services' internal argument checks (Preconditions) that the app's code calls.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class r_2 {
    private r_2() {}

    /** The string, which must not be null or empty. */
    public static String f(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** The reference, which must not be null. */
    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}

// Stand-in for Google Play services' internal argument checks (Preconditions).
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class r_2 {
    /** The string, which must not be null or empty. */
    public static String f(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}

// Stand-in for the Facebook SDK.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** The application context, once the SDK is set up. */
    public static volatile Context j;

    /** The application context; the SDK must be set up first. */
    public static Context a() {
        if (j == null) {
            throw new IllegalStateException("The SDK has not been initialized.");
        }
        return j;
    }
}

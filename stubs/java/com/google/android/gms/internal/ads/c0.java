// Stand-in for an internal logging helper of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class c0 {
    private static final String TAG = "Ads";

    /** Logs an error message. */
    public static void i(String message) {
        Log.e(TAG, message);
    }

    /** Logs a debug message. */
    public static void f(String message) {
        Log.d(TAG, message);
    }
}

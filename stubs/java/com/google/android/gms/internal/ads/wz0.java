// Stand-in for an internal logging helper of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class wz0 {
    private static final String TAG = "Ads";

    /** Logs an error message followed by its detail. */
    public static void e(String message, String detail) {
        Log.e(TAG, message + " " + detail);
    }
}

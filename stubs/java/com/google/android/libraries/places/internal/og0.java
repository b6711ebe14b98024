// Stand-in for the Places SDK's internal error reporter.
package com.google.android.libraries.places.internal;

import android.util.Log;

public final class og0 {
    /** Reports an error that the caller then rethrows. */
    public static void b(Throwable error) {
        Log.w("Places", "error reported", error);
    }
}

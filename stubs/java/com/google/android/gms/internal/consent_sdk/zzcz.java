// Stand-in for the User Messaging Platform's main-thread check.
package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

public final class zzcz {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}

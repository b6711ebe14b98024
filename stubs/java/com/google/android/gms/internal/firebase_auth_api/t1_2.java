// Stand-in for Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

/** Turns a failed status into the exception the app sees. */
public final class t1_2 {
    public static Exception a(Status status) {
        return new oe.i_2("ERROR_" + status.getStatusCode(), String.valueOf(status.getStatusMessage()));
    }
}

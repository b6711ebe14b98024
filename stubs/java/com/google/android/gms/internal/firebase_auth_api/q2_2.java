// Stand-in for Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** Backend set-up check: nothing to set up here. */
public final class q2_2 {
    public static void a() {}
}

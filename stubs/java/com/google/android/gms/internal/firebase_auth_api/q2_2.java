// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package com.google.android.gms.internal.firebase_auth_api;

/** Backend set-up check: nothing to set up here. */
public final class q2_2 {

    public static void a() {}
}

// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package com.google.android.gms.internal.firebase_auth_api;

/** Updates the profile. */
public class p1_2 extends f2_2 {
    public p1_2(oe.c0_2 profile) {}
}

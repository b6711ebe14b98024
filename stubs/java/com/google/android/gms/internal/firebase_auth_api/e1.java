// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package com.google.android.gms.internal.firebase_auth_api;

/** Re-authenticates with a phone credential. */
public class e1 extends f2_2 {
    public e1(oe.w_2 credential, String tenant) {}
}

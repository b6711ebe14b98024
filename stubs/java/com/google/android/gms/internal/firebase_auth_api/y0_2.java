// Stand-in for Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** Re-authenticates with a credential. */
public class y0_2 extends f2_2 {
    public y0_2(oe.c_2 credential, String accessToken) {}
}

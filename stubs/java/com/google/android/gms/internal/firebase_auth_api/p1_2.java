// Stand-in for Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** Updates the profile. */
public class p1_2 extends f2_2 {
    public p1_2(oe.c0_2 profile) {}
}

// Stand-in for Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** Re-authenticates with a phone credential. */
public class e1 extends f2_2 {
    public e1(oe.w_2 credential, String tenant) {}
}

// Stand-in for Firebase Authentication (obfuscated names as the app calls them): no user is
// ever signed in, and every sign-in or account call ends in its failure path.
package com.google.android.gms.internal.firebase_auth_api;

/** A backend request: the app (set by d()), the user d and the listeners e and f. */
public abstract class f2_2 {
    public fe.f_2 app;
    public oe.q_2 d;
    public Object e;
    public Object f;

    public void d(fe.f_2 app) {
        this.app = app;
    }
}

// Stand-in for Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** A backend request: the app (set by d()), the user d and the listeners e and f. */
public abstract class f2_2 {
    public oe.q_2 d;
    public Object e;
    public Object f;

    public void d(fe.f_2 app) {
    }
}

// Stand-in for Firebase Authentication.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** The app. */
    public final fe.f_2 a;
    /** Guards h. */
    public final Object g = new Object();
    /** The language code for emails and SMS. */
    public String h;
    /** The backend client. */
    public final com.google.android.gms.internal.firebase_auth_api.j2_2 e =
            new com.google.android.gms.internal.firebase_auth_api.j2_2();
    /** The tenant (none). */
    public String j;
    /** The names of the protected operations: email-link sign-in, password sign-in, sign-up. */
    public final String l = "signInWithEmailLink";
    public final String m = "signInWithPassword";
    public final String n = "signUpPassword";

    /** Hears that the signed-in user changed (there is never one here). */
    public class c_2 {
    }

    private FirebaseAuth(fe.f_2 app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth(fe.f_2.d());
        return instance;
    }

    public static FirebaseAuth getInstance(fe.f_2 app) {
        return getInstance();
    }

    public FirebaseUser getCurrentUser() {
        return d();
    }

    /** The signed-in user: there never is one here. */
    public oe.q_2 d() {
        return null;
    }

    /** Sends a password reset email: it fails, there is no sign-in service. */
    public Task<Void> e(String email) {
        return Tasks.forException(unavailable());
    }

    /** Signs in with a credential: it fails, there is no sign-in service. */
    public Task<oe.d_2> f(oe.c_2 credential) {
        return Tasks.forException(unavailable());
    }

    /** Signs out (there is nobody signed in). */
    public void g() {}

    /** Whether the string is a sign-in email link: none is accepted here. */
    public boolean k(String link) {
        return false;
    }

    private static Exception unavailable() {
        return new oe.i_2("ERROR_OPERATION_NOT_ALLOWED", "Sign-in is not available in this build.");
    }
}

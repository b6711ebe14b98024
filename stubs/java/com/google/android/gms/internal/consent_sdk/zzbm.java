// Stand-in for the User Messaging Platform's form-load failure callback (obfuscated name as the
// app calls it): hands the error to the form's dismiss listener, when it is one.
package com.google.android.gms.internal.consent_sdk;

public final class zzbm {
    public final Object listener;

    public zzbm(Object listener) {
        this.listener = listener;
    }

    public void a(ed.e_2 error) {
        if (listener instanceof ed.b_2.a_2) {
            ((ed.b_2.a_2) listener).a(error);
        }
    }
}

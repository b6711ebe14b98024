// Stand-in for the User Messaging Platform's form-load failure callback.
package com.google.android.gms.internal.consent_sdk;

public final class zzbp {
    public final ed.b_2.a_2 listener;

    public zzbp(ed.b_2.a_2 listener) {
        this.listener = listener;
    }

    public void a(ed.e_2 error) {
        listener.a(error);
    }
}

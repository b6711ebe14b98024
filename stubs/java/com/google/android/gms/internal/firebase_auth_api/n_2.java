// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** Secret key bytes, kept apart from ordinary data. */
public final class n_2 {
    public final m_2 a;

    public n_2(m_2 bytes) {
        this.a = bytes;
    }
}

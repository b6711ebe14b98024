// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** An immutable copy of some bytes. */
public final class m_2 {
    public final byte[] a;

    private m_2(byte[] bytes) {
        this.a = bytes;
    }

    public static m_2 a(byte[] bytes) {
        return new m_2(bytes.clone());
    }
}

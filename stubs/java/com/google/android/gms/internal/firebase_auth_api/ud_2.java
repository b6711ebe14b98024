// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** An AES-SIV key: its key bytes. */
public final class ud_2 extends androidx.datastore.preferences.protobuf.n_2 {
    public final n_2 a;

    public ud_2(n_2 keyBytes) {
        this.a = keyBytes;
    }
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** A key kept in a remote key store (KMS): its parameters b and its id d (null without prefix). */
public final class cb_2 extends androidx.datastore.preferences.protobuf.n_2 {
    public final Parameters b;
    public final Integer d;

    public cb_2(Parameters parameters, Integer id) {
        this.b = parameters;
        this.d = id;
    }

    /** The key URI a and the variant b ("TINK" or "NO_PREFIX"). */
    public static final class Parameters {
        public final String a;
        public final String b;

        public Parameters(String keyUri, String variant) {
            this.a = keyUri;
            this.b = variant;
        }
    }
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** The registry of protocol message extensions: there are none. */
public final class e5_2 {
    /** The empty registry. */
    public static final e5_2 b = new e5_2();

    private e5_2() {}
}

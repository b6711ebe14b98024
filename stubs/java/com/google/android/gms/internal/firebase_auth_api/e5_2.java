// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

/** The registry of protocol message extensions: there are none. */
public final class e5_2 {
    /** The empty registry. */
    public static final e5_2 b = new e5_2();

    private e5_2() {}
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

/** Adds entries to a registry. */
public interface fg_2 {
    void b(u8_2 registry);
}

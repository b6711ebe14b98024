// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** Adds entries to a registry. */
public interface fg_2 {
    void b(u8_2 registry);
}

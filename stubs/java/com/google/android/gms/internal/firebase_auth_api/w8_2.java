// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Serializes a key. */
public interface w8_2 {
    e9_2 a(androidx.datastore.preferences.protobuf.n_2 key) throws GeneralSecurityException;
}

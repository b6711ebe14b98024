// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Parses a serialized key. */
public interface cg_2 {
    androidx.datastore.preferences.protobuf.n_2 c(e9_2 serialization) throws GeneralSecurityException;
}

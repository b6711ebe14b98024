// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Parses serialized key parameters. */
public interface hh_2 {
    d9_2 e(g0_2 serialization) throws GeneralSecurityException;
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Parses serialized key parameters. */
public interface hh_2 {
    d9_2 e(g0_2 serialization) throws GeneralSecurityException;
}

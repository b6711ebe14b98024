// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Creates a crypto engine (such as a Cipher) for a transformation, from a provider or the default. */
public interface wn_2 {
    Object d(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Creates a crypto engine (such as a Cipher) for a transformation, from a provider or the default. */
public interface wn_2 {
    Object d(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}

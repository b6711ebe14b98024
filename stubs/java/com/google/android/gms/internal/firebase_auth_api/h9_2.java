// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** The kind of key material a serialized key holds; f is a key kept in a remote key store. */
public enum h9_2 {
    f
}

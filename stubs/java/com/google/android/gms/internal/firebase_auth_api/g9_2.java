// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/**
 * How a key's output is prefixed, as a serialization names it: b unknown, c with the key id
 * (TINK), d legacy, e none (RAW), f with the key id, the legacy way (CRUNCHY).
 */
public enum g9_2 {
    b,
    c,
    d,
    e,
    f
}

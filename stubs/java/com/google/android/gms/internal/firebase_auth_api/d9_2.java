// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

/** The parameters of a key: everything about it except the key material. */
public abstract class d9_2 {
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** The parameters of a key: everything about it except the key material. */
public abstract class d9_2 {
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** The registry that key serializers and parsers are added to. */
public final class u8_2 {
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

/** The registry that key serializers and parsers are added to. */
public final class u8_2 {
}

// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

/** The format of a remote (KMS) key: its key URI. */
public final class mm {
    public String a = "";

    public static MessageBuilder v() {
        return new MessageBuilder(new mm());
    }

    public static void x(mm format, String keyUri) {
        format.a = keyUri;
    }
}

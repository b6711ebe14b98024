// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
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

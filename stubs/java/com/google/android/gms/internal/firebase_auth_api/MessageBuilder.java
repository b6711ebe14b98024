// Stand-in for the copy of the Tink crypto library inside Firebase Authentication, under the
// obfuscated names the app's code uses (Tink's own names are not served under these).
package com.google.android.gms.internal.firebase_auth_api;

/** Builds a protocol message in place: c is the message, g() readies it, e() hands it out. */
public final class MessageBuilder {
    public Object c;

    public MessageBuilder(Object message) {
        this.c = message;
    }

    public void g() {}

    public Object e() {
        return c;
    }
}

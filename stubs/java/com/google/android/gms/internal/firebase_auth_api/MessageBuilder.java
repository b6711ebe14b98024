// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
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

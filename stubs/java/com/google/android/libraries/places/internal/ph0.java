// Stand-in for an internal class of the Places SDK that the app's code reaches by its obfuscated
// name: a holder of the SDK's request client. There is no Places server here.
package com.google.android.libraries.places.internal;

public final class ph0 {
    /** The request client. */
    public final ih0 b;

    public ph0(ih0 client) {
        this.b = client;
    }
}

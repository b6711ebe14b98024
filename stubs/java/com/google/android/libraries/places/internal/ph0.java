// Stand-in for an internal class of the Places SDK.
package com.google.android.libraries.places.internal;

public final class ph0 {
    /** The request client. */
    public final ih0 b;

    public ph0(ih0 client) {
        this.b = client;
    }
}

// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public class gw {
    /** The channel's state changed to the given status. */
    public void c(tu status) {
    }

    /** The channel shut down with the given status. */
    public void d(tu status) {
    }
}

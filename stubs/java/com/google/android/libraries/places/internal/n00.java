// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public class n00 {
    /** Cancels the call with the given reason. */
    public void e(String reason, Throwable cause) {
    }
}

// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public class n00 {
    /** Why the call was cancelled, once it is. */
    public String cancelReason;
    public Throwable cancelCause;

    /** Cancels the call with the given reason. */
    public void e(String reason, Throwable cause) {
        cancelReason = reason;
        cancelCause = cause;
    }
}

// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

import java.util.Collection;

public class t00 {
    /** Marks a channel whose shutdown has begun. */
    public static final Object h0 = new Object();
    /** The status of a channel that was shut down by force. */
    public static final tu d0 = new tu("Channel shutdownNow invoked");

    /** The calls still open, or null. */
    public Collection A;
    /** The channel's listeners. */
    public final com.google.android.gms.internal.firebase_auth_api.q_2 D =
            new com.google.android.gms.internal.firebase_auth_api.q_2(this);
    /** The listener of the channel's own state. */
    public final gw C = new gw();
}

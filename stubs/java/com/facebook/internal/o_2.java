// Stand-in for the Facebook SDK's fetched app settings (obfuscated name as the app calls it):
// there is no Facebook server here, so none are ever fetched; the type holds what the app reads.
package com.facebook.internal;

public final class o_2 {
    /** Automatic app-event logging on. */
    public final boolean h;
    /** The rules the server sends, as JSON text. */
    public final String k;

    public o_2(boolean autoLogAppEventsEnabled, String rules) {
        this.h = autoLogAppEventsEnabled;
        this.k = rules;
    }
}

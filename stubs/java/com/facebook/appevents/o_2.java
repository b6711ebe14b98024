// Stand-in for the Facebook SDK's app events logger (obfuscated name as the app calls it): there
// is no Facebook service here, so events are accepted and sent nowhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public final class o_2 {
    /** The logger's log tag. */
    public static final String c = "AppEventsLogger";

    private final Context context;
    private final String applicationId;

    public o_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Logs an event with its parameters: it is sent nowhere. */
    public void d(String eventName, Bundle parameters) {
    }
}

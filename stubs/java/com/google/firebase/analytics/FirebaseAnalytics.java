// Stand-in for Firebase Analytics: events are accepted and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    private static FirebaseAnalytics instance;

    /** The measurement service behind it. */
    public final com.google.android.gms.internal.measurement.v2_2 a =
            new com.google.android.gms.internal.measurement.v2_2();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Nothing is sent: there is no analytics service here.
    }

    public void a(String name, Bundle params) {
        logEvent(name, params);
    }
}

// Stand-in for the Facebook SDK's attribution identifiers.
package com.facebook.internal;

import android.content.Context;

public final class a_2 {
    /** The empty identifiers: no advertising ID, tracking not limited. */
    public static final a_2 f = new a_2(null, false);

    private final String advertiserId;

    private a_2(String advertiserId, boolean limitTracking) {
        this.advertiserId = advertiserId;
    }

    /** The advertising ID, if any. */
    public String a() {
        return advertiserId;
    }

    public static final class a_3 {
        /** The device's identifiers: with no advertising-ID service, the empty ones. */
        public static a_2 a(Context context) {
            return f;
        }
    }
}

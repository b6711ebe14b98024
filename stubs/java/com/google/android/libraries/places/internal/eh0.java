// Stand-in for an internal callback.
package com.google.android.libraries.places.internal;

import app.analytics.AnalyticsRuntime;

public final class eh0 {
    public final AnalyticsRuntime runtime;

    public eh0(AnalyticsRuntime runtime, int kind) {
        this.runtime = runtime;
    }

    /** The answer for the app: its status, the error if any and the body. */
    public void a(String appId, int status, Throwable error, byte[] body) {
        if (error != null || body == null || body.length == 0) {
            runtime.logger.info.logWithArg(status, "Deferred Deep Link response empty");
        }
    }
}

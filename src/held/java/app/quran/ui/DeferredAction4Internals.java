// Held out: the Facebook SDK's install attribution ping (kind 4), merged into DeferredAction4; the program does not build it.
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;

import attribution.AttributionPinger;
import attribution.FacebookAppEvents;
import com.ZalreLia.v2.NameShareStudio;
import crashreport.ErrorReporter;
import requests.RequestBehavior;

/**
 * Runnable that performs one of several deferred actions, chosen by index.
 */
public final class DeferredAction4Internals implements Runnable {

    /**
     * Only value 4 does anything; any other action makes run() a no-op.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public DeferredAction4Internals(int action, Object target, Object argument) {
        this.action   = action;
        this.target   = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (action) {
            case 4: {
                // FacebookAppEvents: one-time on-device ping per app id
                Context ctx = (Context) target;
                // The argument must be the app id; a null id makes concat throw
                // NullPointerException, which the outer catch reports instead of propagating.
                String appId = (String) argument;
                if (!ErrorReporter.isTracked(FacebookAppEvents.class)) {
                    try {
                        SharedPreferences prefs = ctx.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
                        String key = appId.concat("pingForOnDevice");
                        // A stored 0, which is also the default for a missing key, means no ping
                        // has been recorded, so the first run for an id sends and later runs skip.
                        if (prefs.getLong(key, 0L) == 0L) {
                            AttributionPinger ping = AttributionPinger.INSTANCE;
                            if (!ErrorReporter.isTracked(AttributionPinger.class)) {
                                try {
                                    // A failed send is reported but not rethrown, so the timestamp
                                    // below is still written and the ping is not retried for this
                                    // id.
                                    ping.send(1, appId, RequestBehavior.DEFAULT);
                                } catch (Throwable thrown) {
                                    ErrorReporter.report(AttributionPinger.class, thrown);
                                }
                            }
                            SharedPreferences.Editor edit = prefs.edit();
                            // The stored value is the current time in milliseconds; only whether
                            // it is non-zero is ever checked.
                            edit.putLong(key, System.currentTimeMillis());
                            edit.apply();
                        }
                    } catch (Throwable thrown) {
                        ErrorReporter.report(FacebookAppEvents.class, thrown);
                    }
                }
                break;
            }
        }
    }
}

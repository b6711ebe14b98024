/*
 * Receives analytics events as bundles and passes each event's name and params to one of two
 * receivers. The receiver is picked from the "_o" value in params, and an event with no name or no
 * matching receiver is dropped.
 */
package export;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.ef_2;

import java.util.Locale;
import java.util.Objects;

import analytics.AnalyticsSource;
import receivers.ClxEventReceiver;
import receivers.EventReceiver;

/**
 * Forwards analytics events to the receiver chosen by the event's "_o" origin parameter.
 */
public final class AnalyticsEventListener implements AnalyticsSource.Listener {
    public ef_2 defaultListener;
    public ClxEventReceiver crashlyticsListener;

    @Override
    public final void onEvent(int eventCode, Bundle bundle) {
        EventReceiver receiver;
        Locale locale = Locale.US;
        // The results of this call and the next one are discarded, so neither changes how the
        // event is routed.
        Objects.toString(bundle);
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
        String name = bundle.getString("name");
        // Events without a name are ignored.
        if (name == null) {
            return;
        }
        Bundle params = bundle.getBundle("params");
        if (params == null) {
            // A missing params bundle is replaced by an empty one, so the origin lookup and the
            // receiver always get a non-null bundle.
            params = new Bundle();
        }
        // Only an origin of exactly "clx" goes to the Crashlytics receiver; any other value,
        // including none, goes to the default one.
        if ("clx".equals(params.getString("_o"))) {
            receiver = this.crashlyticsListener;
        } else {
            receiver = this.defaultListener;
        }
        // If the chosen receiver has not been set, the event is dropped.
        if (receiver != null) {
            receiver.receive(name, params);
        }
    }
}

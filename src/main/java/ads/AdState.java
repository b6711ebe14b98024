package ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.settings3.AdsAnalytics;

/** Process-wide ad flags of the home screen, and the tracking of the home cards the user hides. */
public final class AdState {
    /** Set once the user has removed the ads; the home screen then shows no interstitial. */
    public static volatile boolean adsRemoved = false;
    /** Set once the home screen has done its one-time ad setup in this process. */
    public static volatile boolean initialized = false;

    /** Reports that the home card with the given label was hidden. */
    public static void track(Context context, String label) {
        try {
            if (AdsAnalytics.firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("card", label);
                params.putString("screen", context.getClass().getSimpleName());
                AdsAnalytics.firebaseAnalytics.logEvent("home_card_hidden", params);
            }
        } catch (Throwable t) {
            Log.w("AdState", "track failed: " + t);
        }
    }
}

/*
 * Hands one city-search result to its listener after logging an analytics event, but only while
 * the request is still current. The generation number captured at construction must match
 * GeoNamesClient.requestGeneration when the task runs; if it does not, the result is dropped
 * without a callback. The event records the result's source, its type and whether the tap happened
 * online.
 */
package app.settings3;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class CitySearchLogTask implements Runnable {
    public CitySearchLogTask(int gen, Context ctx, GeoNamesClient.CityResult r, boolean off,
                      GeoNamesClient.CityListener c, String q) {
        this.requestId = gen; this.context = ctx; this.query = r; this.offline = off;
        this.callback = c; this.cityName = q;
    }
    public final int requestId; public final Context context;
    public final GeoNamesClient.CityResult query; public final boolean offline;
    public final GeoNamesClient.CityListener callback; public final String cityName;
    @Override
    public void run() {
        Context context = this.context;
        // A newer search changes the shared generation counter, so an outdated task returns here
        // and never reaches the listener.
        if (this.requestId != GeoNamesClient.requestGeneration.get()) return;
        GeoNamesClient.CityResult result = this.query;
        // Log the tapped result.
        String src = result.source, res = result.resultType;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("src", src);
            bundle.putString("res", res);
            // Stored as a long flag: 1 when online, 0 when offline.
            bundle.putLong("tap_online", offline ? 0L : 1L);
            FirebaseAnalytics.getInstance(context)
                .logEvent("city_search", bundle);
            int flags = context.getApplicationInfo().flags;
        } catch (RuntimeException analyticsErr) {
            // Analytics failures never block the user flow.
            Log.w("CitySearch", "city_search not sent: " + analyticsErr);
        }
        // This call sits after the try block, so the listener still runs when the analytics call
        // throws a RuntimeException.
        callback.onCitiesLoaded(cityName, result.cities, result.status);
    }

}

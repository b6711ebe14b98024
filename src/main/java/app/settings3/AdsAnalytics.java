/*
 * Sends ad events to Firebase Analytics, each tagged with a screen name. ActivityScreenTracker
 * writes the resumed activity's simple class name into currentScreen, and every send reads it at
 * that moment, so an event carries the last resumed screen. Sending needs the ads_analytics_enable
 * remote flag and a non-null firebaseAnalytics; otherwise the event is dropped without error. If
 * the flag lookup throws, the flag counts as true. Exceptions while building or sending an event
 * are caught and only logged.
 */
package app.settings3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.RemoteConfig;

public final class AdsAnalytics {

    /**
     * Volatile so a write from onActivityResumed is seen by log calls on other threads; it stays
     * "unknown" until an activity outside com.google. resumes.
     */
    public static volatile String currentScreen = "unknown";
    /**
     * While this is null, logAdPaid and logEvent send nothing.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    public static void logLoadFailed(String adFormat, String adUnitAlias, LoadAdError.ErrorCode errorCode) {
        Log.w("AdsAnalytics", "ad_load_failed " + adFormat + "/" + adUnitAlias + " @" + currentScreen + " " + errorCode);
        // String.valueOf turns a null error code into the text "null" instead of dropping the
        // detail.
        logEvent("ad_load_failed", adFormat, adUnitAlias, String.valueOf(errorCode));
    }

    public static void logAdPaid(String adFormat, String adUnitAlias, AdValue adValue) {
        try {
            // Converts micros to currency units: 12500 micros give 0.0125.
            double revenue = adValue.getValueMicros() / 1_000_000.0;
            String currency = String.valueOf(adValue.getCurrencyCode());
            String precision = String.valueOf(adValue.getPrecisionType());
            String screen = currentScreen;
            boolean enabled = true;
            try { enabled = RemoteConfig.getBoolean("ads_analytics_enable", true); } catch (Throwable ignored) {}
            if (enabled && firebaseAnalytics != null) {
                Bundle params = new Bundle();
                // Unlike logEvent, this bundle also carries fixed platform and source names, the
                // currency, the revenue as a double and its precision.
                params.putString("ad_platform", "AdMob");
                params.putString("ad_source", "AdMob Network");
                params.putString("ad_format", adFormat);
                params.putString("ad_unit_name", adUnitAlias);
                params.putString("currency", currency);
                params.putDouble("value", revenue);
                params.putString("precision", precision);
                params.putString("ad_screen", screen);

                firebaseAnalytics.logEvent("ad_paid", params);
            }
        } catch (Throwable t) {
            Log.w("AdsAnalytics", "logPaid failed: " + t);
        }
    }

    public static void logAdClick(String adFormat, String adUnitAlias) {
        logEvent("ad_click", adFormat, adUnitAlias, null);
    }

    public static void logEvent(String eventName, String adFormat, String adUnitAlias, String detail) {
        boolean enabled = true;
        try { enabled = RemoteConfig.getBoolean("ads_analytics_enable", true); } catch (Throwable ignored) {}
        try {
            if (enabled && firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("ad_format", adFormat);
                params.putString("ad_unit_name", adUnitAlias);
                params.putString("ad_screen", currentScreen);
                // Clicks pass null, so their events carry no detail key.
                if (detail != null) params.putString("detail", detail);
                firebaseAnalytics.logEvent(eventName, params);
            }
        } catch (Throwable t) {
            Log.w("AdsAnalytics", eventName + " failed: " + t);
        }
    }

    public static final class ActivityScreenTracker implements Application.ActivityLifecycleCallbacks {
        @Override public final void onActivityResumed(Activity activity) {
            String className = activity.getClass().getName();
            if (className.startsWith("com.google.")) return; // Skip Google library activities
            String name = activity.getClass().getSimpleName();
            // Names longer than 100 characters are cut to their first 100.
            currentScreen = name.length() > 100 ? name.substring(0, 100) : name;
        }
        /**
         * Only resume updates currentScreen, so a paused or destroyed activity keeps its name
         * there until another one resumes.
         */
        @Override public final void onActivityCreated(Activity a, Bundle b) {}
        @Override public final void onActivityStarted(Activity a) {}
        @Override public final void onActivityPaused(Activity a) {}
        @Override public final void onActivityStopped(Activity a) {}
        @Override public final void onActivitySaveInstanceState(Activity a, Bundle b) {}
        @Override public final void onActivityDestroyed(Activity a) {}
    }
}

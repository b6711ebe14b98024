/*
 * Shared cache of one native ad for the home screen. loadNativeAd does nothing when the remote
 * flag is off or the user has purchased, and callers then get no callback. A cached ad still
 * within the refresh interval is handed straight to the caller. Otherwise the caller joins
 * pendingCallbacks, and only the first caller starts a load through AdsGate.runWhenReady. The
 * loading flag and the queue are guarded by the pendingCallbacks lock.
 */
package app.settings3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import java.util.ArrayList;

import app.config.RemoteConfig;

public final class NativeAdCache {
    public static NativeAd ad;
    // Elapsed-realtime timestamp of the cached ad, compared against the refresh interval.
    public static long loadedAt;
    public static boolean loading;
    /**
     * Callers waiting for the load in progress; its monitor also guards the loading flag.
     */
    public static final ArrayList pendingCallbacks = new ArrayList();
    /**
     * Main-thread handler, used by the load callback to post results.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadNativeAd(final Context context, final NativeAdReceiver callback) {
        boolean enabled = true;
        try {
            enabled = RemoteConfig.getBoolean("native_ad_enable", true);
        } catch (Throwable ignored) {
        }
        if (!enabled || PrayerSettings.purchased) {
            return;
        }

        if (ad != null) {
            // Serve the cached ad while it is younger than the refresh interval;
            // a non-positive interval always reloads.
            long ttlSec = 1800L;
            try {
                ttlSec = RemoteConfig.getInt(1800, "native_ad_refresh_secs");
            } catch (Throwable ignored) {
            }
            // For example, a ttl of 1800 makes the ad stale after 1,800,000 ms; the
            // elapsed-realtime clock is not affected by changes to the wall clock.
            boolean stale = ttlSec <= 0L
                    || SystemClock.elapsedRealtime() - loadedAt > ttlSec * 1000L;
            if (!stale) {
                callback.onAdAvailable(ad);
                return;
            }
        }

        // Adding and testing under one lock ensures only the first caller of a round starts a
        // load.
        synchronized (pendingCallbacks) {
            pendingCallbacks.add(callback);
            if (loading) {
                return;
            }
            loading = true;
        }

        // The task gets the application context, so a pending load does not hold the calling
        // activity.
        final Context appContext = context.getApplicationContext();
        AdsGate.runWhenReady(new NativeAdLoaderTask(appContext));
    }

    public interface NativeAdReceiver {
        void onAdAvailable(NativeAd ad);
    }
}

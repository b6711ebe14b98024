/*
 * Receives the load result of the names native ad for a NativeAdHolder. On success it attaches the
 * analytics event listener and posts the ad to the holder's main-thread handler. On failure it
 * logs the error, records its code in analytics and posts a task to the same handler. In both
 * cases the follow-up runs on the main thread.
 */
package app.names.ui;

import android.util.Log;

import app.nearby.TaskRunnable;
import app.quran.ui.UiActionTask;
import app.settings3.AdsAnalytics;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

/** Loaded/failed callbacks for the Names native ad. */
public final class NativeAdLoadCallback implements NativeAdLoaderCallback {
    public final NativeAdHolder controller;

    public NativeAdLoadCallback(NativeAdHolder controller) {
        this.controller = controller;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Attaching the listener is best-effort: any failure is swallowed so that the loaded ad is
        // still posted.
        try {
            ad.setAdEventCallback(new NativeAdEventListener());
        } catch (Throwable ignored) {
        }
        controller.handler.post(new TaskRunnable(1, this, ad));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.w("NamesAds", "ad page failed: " + error.getCode() + " " + error.getMessage());
        AdsAnalytics.logLoadFailed("native", "Native_Names", error.getCode());
        NativeAdHolder holder = controller;
        holder.handler.post(new UiActionTask(this, 12));
    }
}

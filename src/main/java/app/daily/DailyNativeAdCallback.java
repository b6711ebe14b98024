package app.daily;

import android.os.Handler;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

import app.tasks.IndexedTask;
import app.widget.tasks.MiscWidgetTask;
import app.settings3.AdsAnalytics;

/** Callback handed to the SDK's native-ad loader for the Daily screen:
 *  on success attaches an event callback (errors ignored) and posts the ad
 *  to the main thread; on failure logs, records the analytics event and
 *  posts a follow-up task to the main thread. */
public final class DailyNativeAdCallback implements NativeAdLoaderCallback {

    public final DailyAdLoader adHolder;

    public DailyNativeAdCallback(DailyAdLoader adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError err) {
        Log.w("DailyAds", "native day failed: " + err.getCode() + " " + err.getMessage());
        AdsAnalytics.logLoadFailed("native", "Native_Daily", err.getCode());
        // Failure follow-up work is posted to the holder's main-looper handler, not run on the
        // callback thread.
        adHolder.handler.post(new IndexedTask(this, 3));
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Any error while attaching the event callback is swallowed, so the ad is still delivered,
        // just without click or paid logging.
        try {
            ad.setAdEventCallback(new DailyAdEventCallback());
        } catch (Throwable e) {
        }
        Handler h = adHolder.handler;
        // The ad is handed to the main thread before any use.
        h.post(new MiscWidgetTask(3, this, ad));
    }
}

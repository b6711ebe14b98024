/*
 * Receives the result of a native ad load. On success it attaches the event listener and posts
 * DeferredAction(ad, 11) to NativeAdCache's main-thread handler. On failure it logs the error,
 * reports it to analytics, clears the loading flag and drops the queued callbacks. Those callers
 * then hear nothing, and the next loadNativeAd starts a fresh load.
 */
package app.settings3;

import android.util.Log;

import com.PriteDex.DeferredAction;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

public final class NativeAdCacheCallback implements NativeAdLoaderCallback {
    @Override public void onNativeAdLoaded(NativeAd nativeAd) {
        // Attach the click/paid listener first; a failure here must not drop the loaded ad.
        try {
            nativeAd.setAdEventCallback(new NativeAdEventListener());
        } catch (Throwable t) {
        }
        final NativeAd ad = nativeAd;
        // Posting moves the hand-off onto the main thread, whatever thread the SDK called back on.
        NativeAdCache.handler.post(new DeferredAction(ad, 11));
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        Log.w("NativeAdCache", "failed: " + adError.getCode() + " " + adError.getMessage());
        AdsAnalytics.logLoadFailed("native", "Native_Home", adError.getCode());
        // Same lock as NativeAdCache, so a concurrent loadNativeAd sees the flag and the queue
        // change together.
        synchronized (NativeAdCache.pendingCallbacks) {
            NativeAdCache.loading = false;
            NativeAdCache.pendingCallbacks.clear();
        }
    }
}

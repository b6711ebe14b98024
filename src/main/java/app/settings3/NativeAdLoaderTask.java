/*
 * Starts a native ad load for the shared NativeAdCache. It builds a request whose AdChoices corner
 * depends on the current language type and passes the result to a NativeAdCacheCallback. If
 * building or starting the load throws, it resets the cache's loading flag and its pending
 * callbacks.
 */
package app.settings3;

import dramerex.JoinAndWarn;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

import java.util.ArrayList;
import java.util.Collections;

public final class NativeAdLoaderTask implements Runnable {
    public final Context context;

    public NativeAdLoaderTask(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        try {
            NativeAdRequest request;
            int languageType = PrayerSettings.languageType;
            // Language types 1, 8 and 9 put the AdChoices icon at the top left and all others at
            // the top right; both requests ask for landscape media.
            boolean rtl = (languageType == 1 || languageType == 8 || languageType == 9);
            NativeAdRequest.Builder requestBuilder = new NativeAdRequest.Builder(
                    com.google.android.gms.common.internal.w_2.h(context),
                    Collections.singletonList(NativeAd.NativeAdType.NATIVE)
            );
            if (rtl) {
                request = requestBuilder
                        .setAdChoicesPlacement(AdChoicesPlacement.TOP_LEFT)
                        .setMediaAspectRatio(NativeAd.NativeMediaAspectRatio.LANDSCAPE)
                        .build();
            } else {
                request = requestBuilder
                        .setAdChoicesPlacement(AdChoicesPlacement.TOP_RIGHT)
                        .setMediaAspectRatio(NativeAd.NativeMediaAspectRatio.LANDSCAPE)
                        .build();
            }

            NativeAdLoader.load(request, new NativeAdCacheCallback());
        } catch (Throwable e) {
            // Any Throwable, not only Exception, is caught, so the cache does not stay marked as
            // loading. The reset runs while holding the pendingCallbacks monitor, and queued
            // callbacks are discarded without being invoked.
            JoinAndWarn.warn("load threw: ", e, "NativeAdCache");
            ArrayList pendingCallbacks = NativeAdCache.pendingCallbacks;
            synchronized (pendingCallbacks) {
                NativeAdCache.loading = false;
                pendingCallbacks.clear();
            }
        }
    }
}

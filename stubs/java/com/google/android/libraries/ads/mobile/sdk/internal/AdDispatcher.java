// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/** Delivers the SDK's callbacks on the main thread, after the caller's load returns. */
public final class AdDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Ends a load the way the SDK does when no ad can be served. */
    public static void failLoad(final AdLoadCallback<?> callback, final String adUnitId) {
        if (callback == null) return;
        post(new Runnable() {
            @Override public void run() {
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ErrorCode.NO_FILL,
                        "No ad to show for " + adUnitId + ": no ad service is available."));
            }
        });
    }
}

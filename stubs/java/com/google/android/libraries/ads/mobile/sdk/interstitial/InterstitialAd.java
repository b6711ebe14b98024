// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

/** An interstitial ad; none is ever loaded. */
public interface InterstitialAd {
    static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        AdDispatcher.failLoad(callback, request.getAdUnitId());
    }

    void setAdEventCallback(InterstitialAdEventCallback callback);

    void setImmersiveMode(boolean immersiveMode);

    void show(Activity activity);
}

// Stand-in for the Google Mobile Ads SDK (next-gen, com.google.android.libraries.ads.mobile.sdk):
// no ad service is reachable here, so every load ends in the SDK's failure callback.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

/** An app-open ad; the stand-in never loads one. */
public interface AppOpenAd {
    static void load(AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        AdDispatcher.failLoad(callback, request.getAdUnitId());
    }

    void setAdEventCallback(AppOpenAdEventCallback callback);

    void setImmersiveMode(boolean immersiveMode);

    void show(Activity activity);
}

// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

/** An app-open ad; none is ever loaded. */
public interface AppOpenAd {
    static void load(AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        AdDispatcher.failLoad(callback, request.getAdUnitId());
    }

    void setAdEventCallback(AppOpenAdEventCallback callback);

    void setImmersiveMode(boolean immersiveMode);

    void show(Activity activity);
}

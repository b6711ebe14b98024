// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

/** A rewarded ad; none is ever loaded. */
public interface RewardedAd {
    static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        AdDispatcher.failLoad(callback, request.getAdUnitId());
    }

    void setAdEventCallback(RewardedAdEventCallback callback);

    void show(Activity activity, OnUserEarnedRewardListener listener);
}

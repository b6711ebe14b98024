// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.internal.AdDispatcher;

/** The banner view: it stays empty, and each load ends in onAdFailedToLoad. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        AdDispatcher.failLoad(callback, request.getAdUnitId());
    }

    public void destroy() {
        removeAllViews();
    }
}

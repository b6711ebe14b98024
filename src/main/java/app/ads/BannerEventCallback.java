package app.ads;

import app.settings3.AdsAnalytics;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;

/**
 * Reports a shown banner's clicks and paid events under its type label ("Banner" or
 * "Banner_Collapsible"), as the other ad formats do.
 */
public final class BannerEventCallback implements BannerAdEventCallback {
    public final String type;

    public BannerEventCallback(String type) {
        this.type = type;
    }

    @Override
    public void onAdClicked() {
        AdsAnalytics.logAdClick("banner", type);
    }

    @Override
    public void onAdPaid(AdValue adValue) {
        AdsAnalytics.logAdPaid("banner", type, adValue);
    }
}

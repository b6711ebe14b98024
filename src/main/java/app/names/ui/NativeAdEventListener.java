/*
 * Reports each paid event and each click of the names native ad to AdsAnalytics, tagged with
 * format "native" and placement "Native_Names"; paid events also pass along the ad's AdValue.
 */
package app.names.ui;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;

import app.settings3.AdsAnalytics;

/** Native-ad paid/click analytics. */
public final class NativeAdEventListener implements NativeAdEventCallback {
    @Override
    public final void onAdPaid(AdValue value) {
        AdsAnalytics.logAdPaid("native", "Native_Names", value);
    }

    @Override
    public final void onAdClicked() {
        AdsAnalytics.logAdClick("native", "Native_Names");
    }
}

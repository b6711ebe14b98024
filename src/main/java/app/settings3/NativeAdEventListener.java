/*
 * Forwards clicks and paid events of the home native ad to AdsAnalytics, with format "native" and
 * placement "Native_Home".
 */
package app.settings3;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;

public final class NativeAdEventListener implements NativeAdEventCallback {
    @Override public void onAdClicked() { AdsAnalytics.logAdClick("native", "Native_Home"); }
    @Override public void onAdPaid(AdValue value) { AdsAnalytics.logAdPaid("native", "Native_Home", value); }
}

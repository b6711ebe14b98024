package app.daily;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;

import app.settings3.AdsAnalytics;

/** Attached to each loaded Daily native ad (see {@link DailyNativeAdCallback});
 *  records click and paid events for the Daily native-ad surface. */
public final class DailyAdEventCallback implements NativeAdEventCallback {

    @Override
    public final void onAdClicked() {
        // Uses the same format and placement labels as the load-failure logging, so all Daily
        // native events group together.
        AdsAnalytics.logAdClick("native", "Native_Daily");
    }

    @Override public final void onAdPaid(AdValue value) {
        AdsAnalytics.logAdPaid("native", "Native_Daily", value);
    }
}

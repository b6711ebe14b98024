/*
 * Reacts to full-screen app-open ad events for AppOpenManager. AppOpenManager.isAdShowing is set
 * true when an ad appears and false once it is dismissed or fails to show. In both of those cases
 * the static ad reference is cleared and the held manager is asked to load a fresh ad. Paid and
 * click events go to AdsAnalytics under the app_open type and the AppOpen_BgFg placement.
 */
package app.settings3;

import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.utils.InterstitialAdManager;

public final class AppOpenCallback implements AppOpenAdEventCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
        InterstitialAdManager.markAdTime();
        PrayerSettings.putString("strIsAppOpenAd", "0");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Only a dismissal, not a failed show, stamps the ad time a second time, so the recorded
        // time also covers the close.
        InterstitialAdManager.markAdTime();
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        appOpenManager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
        Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: " + fullScreenContentError);
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        appOpenManager.loadAd();
    }

    @Override
    public final void onAdPaid(AdValue adValue) {
        AdsAnalytics.logAdPaid("app_open", "AppOpen_BgFg", adValue);
    }

    @Override
    public final void onAdClicked() {
        AdsAnalytics.logAdClick("app_open", "AppOpen_BgFg");
    }
}

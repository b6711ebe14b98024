/*
 * Reacts to a rewarded ad's full-screen events by updating shared state in RewardedAdHelper.
 * sessionOpen is true while the ad shows. After dismissal or a failure to show, rewardedAd is
 * cleared and a new ad is preloaded. Showing and dismissing both stamp the interstitial ad time,
 * and clicks and paid events go to AdsAnalytics under the rewarded format.
 */
package app.settings3;

import android.app.Activity;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.utils.InterstitialAdManager;

public final class RewardedAdCallback implements RewardedAdEventCallback {

    public final Activity activity;
    public final RewardedAdHelper.RewardCallback listener;

    public RewardedAdCallback(Activity activity, RewardedAdHelper.RewardCallback listener) { this.activity = activity; this.listener = listener; }

    @Override
    public final void onAdShowedFullScreenContent() {
        RewardedAdHelper.sessionOpen = true;
        InterstitialAdManager.markAdTime();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        InterstitialAdManager.markAdTime();
        RewardedAdHelper.sessionOpen = false;
        // The spent ad reference is dropped before the new load starts.
        RewardedAdHelper.rewardedAd = null;
        RewardedAdHelper.preload(activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        Log.e("RewardedAd", "Failed to show: " + error.getMessage());
        RewardedAdHelper.rewardedAd = null;
        RewardedAdHelper.sessionOpen = false;
        RewardedAdHelper.preload(activity);
        // In this class the listener is called only when showing fails.
        listener.onDismissed();
    }

    @Override
    public void onAdClicked() { AdsAnalytics.logAdClick("rewarded", "Rewarded"); }

    @Override
    public void onAdPaid(AdValue adValue) { AdsAnalytics.logAdPaid("rewarded", "Rewarded", adValue); }
}

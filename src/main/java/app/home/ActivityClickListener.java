/*
 * Click handler for a feature tile that opens a feature through FeatureRouter by its index,
 * usually with an interstitial ad first. It stores a launch callback in the shared static
 * InterstitialAdManager.pendingCloseCallback, replacing any earlier one, and then tries to show
 * the ad. If no ad is shown, the feature opens at once.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import app.listeners.FeatureRouter;
import com.utils.InterstitialAdManager;

public final class ActivityClickListener implements View.OnClickListener {
    private final int featureIndex;
    private final Activity hostActivity;

    public ActivityClickListener(Activity hostActivity, int featureIndex) {
        this.featureIndex = featureIndex;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(final View view) {
        int idx = featureIndex;
        Activity activity = hostActivity;
        try {
            // Index 2 skips the ad path completely and launches at once.
            if (idx == 2) {
                FeatureRouter.launchFeature(activity, idx);
                return;
            }
            // The callback is assigned before the show attempt so that it is already in place if
            // an ad appears.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    FeatureRouter.launchFeature(hostActivity, featureIndex);
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(activity, activity))
                FeatureRouter.launchFeature(activity, idx);
        } catch (Exception e) {
            return;
        }
    }
}

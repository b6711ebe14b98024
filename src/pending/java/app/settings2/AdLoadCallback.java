/*
 * Handles the outcome of a full-screen ad request for the home screen: a loaded ad is shown over
 * it, and a failure closes the loading dialog and lets the screen go on without the ad.
 */
package app.settings2;

import com.PriteDex.HomeScreen;

import adcore.LoadFailure;
import ads.FullScreenAd;
import ads.FullScreenLoadCallback;

// ======================== HomeScreen: Ad load ========================
public final class AdLoadCallback extends FullScreenLoadCallback {
    public final HomeScreen screen;

    public AdLoadCallback(HomeScreen hs) {
        this.screen = hs;
    }

    @Override public final void onAdLoaded(Object ad) {
        FullScreenAd interstitial = (FullScreenAd) ad;
        System.out.println("ADS ADDED HERE>>>>>");
        HomeScreen hs = this.screen;
        interstitial.show(hs);
        // The content callback is attached after show() has been called, and it is given this
        // callback object.
        interstitial.setContentCallback(new AdListenerImpl(this));
    }

    @Override public final void onAdFailedToLoad(LoadFailure error) {
        System.out.println("FAILED TO LOADED 971");
        HomeScreen hs = this.screen;
        // The loading dialog may not exist, hence the null check before dismissing it.
        if (hs.loadingDialog != null) {
            hs.loadingDialog.dismiss();
        }
        // Called after the dialog closes, so the screen continues without a dialog left over it.
        hs.proceedWithoutAd();
    }
}

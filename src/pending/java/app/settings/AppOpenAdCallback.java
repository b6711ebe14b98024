/*
 * Ad callback that records a status string through AdStatus and keeps AppOpenAd's static showing
 * flag and loaded ad in step.
 */
package app.settings;

import com.utils.AppOpenAd;

public final class AppOpenAdCallback extends android.support.v4.media.a_2 {
    public final AppOpenAd appOpenAd;

    public AppOpenAdCallback(AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    @Override
    public final void A() {
        AdStatus.saveAppOpenAd("1");
    }

    @Override
    public final void C() {
        AppOpenAd.isShowingAd = true;
        AdStatus.saveAppOpenAd("0");
    }

    /**
     * Clears the used ad and the showing flag, then requests a fresh ad.
     */
    @Override
    public final void y() {
        AppOpenAd.loadedAd = null;
        AppOpenAd.isShowingAd = false;
        this.appOpenAd.fetchAd();
    }
}

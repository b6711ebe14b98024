/*
 * Reacts to the outcome of one banner request. On failure it logs, reports to analytics and hides
 * the container only when the remote flag asks; on success it shows the container, counts
 * collapsible loads per session or per day, and attaches an event callback. The container sits
 * behind a weak reference, and each use checks that it has not been collected.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import app.ads.BannerEventCallback;
import app.config.RemoteConfig;

import java.lang.ref.WeakReference;

/**
 * Banner load callback: shows or hides the container held by a {@link java.lang.ref.WeakReference}
 * and counts loads of collapsible banners.
 */
public final class BannerAdCallback implements AdLoadCallback {

    public final String tag;
    public final WeakReference<FrameLayout> container;
    public final boolean collapsible;
    /**
     * Null turns counting off, "__session__" sets a process-wide flag on BannerAdHelper, and any
     * other value prefixes the two daily counter keys.
     */
    public final String sessionId;
    public final Context context;

    public BannerAdCallback(
            String tag,
            WeakReference<FrameLayout> container,
            boolean collapsible,
            String sessionId,
            Context context) {
        this.tag = tag;
        this.container = container;
        this.collapsible = collapsible;
        this.sessionId = sessionId;
        this.context = context;
    }

    // Fired when the ad fails to load; logs the failure and optionally hides the slot.
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.w(
                "BannerAdHelper",
                "failed "
                        + tag
                        + ": "
                        + error.getCode()
                        + " "
                        + error.getMessage());
        AdsAnalytics.logLoadFailed(
                "banner",
                collapsible ? "Banner_Collapsible" : "Banner",
                error.getCode());
        // Any Throwable from the remote lookup counts as false, leaving the slot as it was.
        boolean hideOnFail;
        try {
            hideOnFail =
                    RemoteConfig.getBoolean(
                            "banner_hide_on_fail", false);
        } catch (Throwable t) {
            hideOnFail = false;
        }
        FrameLayout c = container.get();
        if (hideOnFail && c != null) BannerAdHelper.setBannerVisible(c, false);
    }

    // Fired when the ad loaded: makes the slot visible, counts collapsible loads and attaches the event callback.
    @Override
    public final void onAdLoaded(Object adAny) {
        BannerAd ad = (BannerAd) adAny;
        FrameLayout c = container.get();
        if (c != null) BannerAdHelper.setBannerVisible(c, true);
        if (collapsible && sessionId != null) {
            if ("__session__".equals(sessionId)) {
                BannerAdHelper.sessionAdShown = true;
            } else {
                // Any preference failure is swallowed so the event callback below is still
                // attached.
                try {
                    SharedPreferences sp =
                            context.getSharedPreferences("banner_daily", Context.MODE_PRIVATE);
                    int today = BannerAdHelper.getTodayKey();
                    // If the stored _day equals today's key the count goes on, so 2 becomes 3;
                    // otherwise n is 0 and 1 is written.
                    int n =
                            (sp.getInt(sessionId + "_day", 0)
                                            == today)
                                    ? sp.getInt(sessionId + "_n", 0)
                                    : 0;
                    // Day and count go into one editor and one apply(), which writes
                    // asynchronously, so both keys are replaced together.
                    sp.edit().putInt(sessionId + "_day", today)
                            .putInt(sessionId + "_n", n + 1)
                            .apply();
                } catch (Throwable ignore) {
                }
            }
        }
        // Same label as the failure analytics uses for this banner kind.
        String type = collapsible ? "Banner_Collapsible" : "Banner";
        try {
            ad.setAdEventCallback(new BannerEventCallback(type));
        } catch (Throwable ignore) {
        }
    }
}

/*
 * Loads one banner ad into an AdView, but only while the activity is not finishing or destroyed.
 * It gets the ad size from BannerAdHelper.getBannerSize. It picks the ad unit id with w_2.d when
 * the banner is collapsible and w_2.c otherwise, and builds a request, adding a bottom-anchored
 * collapsible extra when asked. It hands the request to the AdView together with a
 * BannerAdCallback that carries the activity name, the container, the flags, the tag and the
 * application context. Every failure is logged under "BannerAdHelper" and the run ends without
 * throwing.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.w_2;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;

import java.lang.ref.WeakReference;

public final class BannerAdLoader implements Runnable {
    public final Activity activity;
    public final FrameLayout container;
    public final AdView adView;
    public final boolean collapsible;
    public final boolean adaptive;
    public final String tag;

    public BannerAdLoader(Activity activity, FrameLayout container, AdView adView, boolean collapsible, boolean adaptive, String tag) {
        this.activity = activity;
        this.container = container;
        this.adView = adView;
        this.collapsible = collapsible;
        this.adaptive = adaptive;
        this.tag = tag;
    }

    @Override public void run() {
        // Returns before any work for an activity that is closing, so no request is made for views
        // that are about to go away.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        final String activityName = activity.getLocalClassName();
        final Context appContext = activity.getApplicationContext();
        // The callback holds the container only weakly, so a pending load does not keep the layout
        // reachable after the activity is gone.
        final WeakReference<FrameLayout> shownOn = new WeakReference<FrameLayout>(container);
        final AdSize size;
        try {
            // Without a size no request can be built, so a failure here logs and ends the run.
            size = BannerAdHelper.getBannerSize(activity, container, adaptive);
        } catch (Throwable t) {
            Log.e("BannerAdHelper", "load threw on " + activityName + ": " + t);
            return;
        }
        final boolean collapsible = this.collapsible;
        try {
            // The same flag picks the ad unit id, adds the collapsible extra and is passed on to
            // the callback, so all three always agree.
            String adUnitId = collapsible ? w_2.d(activity) : w_2.c(activity);
            BannerAdRequest.Builder builder = new BannerAdRequest.Builder(adUnitId, size);
            // Request the collapsible format, anchored at the bottom.
            if (collapsible) {
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                builder.setGoogleExtrasBundle(extras);
            }
            size.getWidth();
            size.getHeight();
            BannerAdRequest request = builder.build();
            // Failures thrown while building the request or inside loadAd are caught below and
            // only logged.
            adView.loadAd(request, new BannerAdCallback(activityName, shownOn, collapsible, tag, appContext));
        } catch (Throwable t) {
            Log.e("BannerAdHelper", "load threw on " + activityName + ": " + t);
        }
    }
}

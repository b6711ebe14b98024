/*
 * Builds, sizes and toggles banner ads inside a FrameLayout. loadCollapsibleBanner decides whether
 * this load may be collapsible, using the remote collapsible_mode value and either a per-session
 * flag or a per-screen daily count. It then hands off to loadBanner, which swaps in a fresh AdView
 * and defers the real load to BannerAdLoader until AdsGate is ready. getBannerSize picks an
 * adaptive size from the container's width and height, and setBannerVisible hides either the
 * container or its llForNative wrapper.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.config.RemoteConfig;
import dramerex.ErrorLogger;

import java.util.Calendar;

/**
 * Loads, shows and hides banner ads.
 */
public final class BannerAdHelper {

    /**
     * Read in session mode by loadCollapsibleBanner: while it is false, the next banner load may
     * be collapsible.
     */
    public static volatile boolean sessionAdShown = false;
    public static volatile long lastAdShownMillis = 0;
    /**
     * Set before the registration attempt, so ForegroundObserver registration is tried at most
     * once per process.
     */
    public static boolean sessionWatchRegistered = false;
    /** When the app last went to the background, or 0 while it is in front. */
    public static volatile long backgroundSince = 0L;

    public static AdSize getBannerSize(Activity activity, FrameLayout container,
                                       boolean useCollapsible) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density = dm.density;
        // Before layout the container width is 0, so the screen width is used instead; e.g. 1080
        // px at density 2.75 gives 392 dp.
        int cw = container.getWidth() > 0 ? container.getWidth() : dm.widthPixels;
        int dpWidth = (int) (cw / density);

        if (useCollapsible) {
            // Large adaptive banner, used only when it fits the ad bar container;
            // when it is taller than the space, fall back to the normal adaptive size.
            AdSize adaptive = AdSize.getLargeAnchoredAdaptiveBannerAdSize(activity, dpWidth);
            int maxDp = 0;
            try {
                float cDensity = activity.getResources().getDisplayMetrics().density;
                // Container height — the fixed ad bar (ad_bar_height). Fit within it.
                int containerPx = container.getHeight();
                // The height lookup falls back in order: the measured height, then the parent's
                // fixed layout height, then the ad_bar_height dimension.
                if (containerPx <= 0) {
                    ViewParent p = container.getParent();
                    if (p instanceof View) {
                        ViewGroup.LayoutParams lp = ((View) p).getLayoutParams();
                        if (lp != null && lp.height > 0) containerPx = lp.height;
                    }
                }
                if (containerPx <= 0) {
                    containerPx = (int) activity.getResources().getDimension(R.dimen.ad_bar_height);
                }
                // Padding is taken off before converting to dp; e.g. 165 px with no padding at
                // density 2.75 allows 60 dp, so any taller large banner falls through to the
                // normal size.
                int avail = containerPx - container.getPaddingTop() - container.getPaddingBottom();
                if (avail > 0) maxDp = (int) (avail / cDensity);
            } catch (Throwable ignored) {}
            // maxDp stays 0 when no height is known, when the space is all padding, or when the
            // lookup throws; the large size is then used without a height check.
            if (maxDp <= 0 || adaptive.getHeight() <= maxDp) {
                return adaptive;
            }
        }
        // Normal adaptive size for orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, dpWidth);
    }

    public static AdView loadBanner(Activity activity, FrameLayout container,
                                    boolean collapsible, boolean allowCollapsible,
                                    String placementKey) {
        // Removing the old children first keeps exactly one AdView in the container across
        // reloads.
        container.removeAllViews();
        AdView adView = new AdView(activity);
        container.addView(adView);

        boolean bannerEnabled = true;
        // If the flag lookup throws, banners stay enabled.
        try { bannerEnabled = RemoteConfig.getBoolean("bnr_ad_enable", true); } catch (Throwable ignored) {}
        if (!bannerEnabled) {
            // A disabled banner still returns the attached but unloaded AdView, so callers always
            // get a non-null view.
            setBannerVisible(container, false);
            return adView;
        }

        // Load once the ads SDK is ready.
        AdsGate.runWhenReady(new BannerAdLoader(activity, container, adView, collapsible, allowCollapsible, placementKey));
        return adView;
    }

    /**
     * Loads a collapsible banner per admin frequency:
     * "screen" = open on screens per collapsible_per_day limit (then falls back to normal banner)
     * "session" = one collapsible per app session (then falls back to normal banner)
     */
    public static AdView loadCollapsibleBanner(Activity activity, FrameLayout container, String screenTag) {
        boolean openMode = true;
        boolean sessionMode = false;
        try {
            // Any value other than session, ignoring case and surrounding spaces, keeps screen
            // mode.
            String mode = RemoteConfig.getString("collapsible_mode", "screen").trim();
            if ("session".equalsIgnoreCase(mode)) {
                sessionMode = true;
            }
        } catch (Exception ignored) {}

        if (sessionMode) {
            if (!sessionWatchRegistered) {
                sessionWatchRegistered = true;
                try {
                    androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(new ForegroundObserver());
                } catch (Throwable t) { ErrorLogger.log("session watch unavailable: ", t, "BannerAdHelper"); }
            }
            openMode = !sessionAdShown;
        } else {
            int per = 1;
            try {
                // Negative limits clamp to 0, which makes every load in screen mode
                // non-collapsible.
                try { per = Math.max(0, RemoteConfig.getInt(1, "collapsible_per_day")); } catch (Exception ignored) {}
                SharedPreferences sp = activity.getSharedPreferences("banner_daily", Context.MODE_PRIVATE);
                String screenKey = screenTag;
                int savedDay = sp.getInt(screenKey + "_day", 0);
                int todayKey = getTodayKey();
                // Counts are kept per screenTag under tag_day and tag_n, and a stored day other
                // than today resets the count to 0; e.g. with a limit of 2, a stored day equal to
                // today and n of 2, openMode becomes false.
                int count = (savedDay == todayKey) ? sp.getInt(screenKey + "_n", 0) : 0;
                openMode = count < per;
            } catch (Throwable t) {}
        }

        // allowCollapsible is always false here; the placement key is __session__ or the screen
        // tag for a collapsible load, and null otherwise.
        return loadBanner(activity, container, openMode, false, openMode ? (sessionMode ? "__session__" : screenTag) : null);
    }

    public static void setBannerVisible(FrameLayout container, boolean visible) {
        try {
            // Toggle the whole collapsed wrapper so the empty ad_bar_height space is reclaimed when hidden
            ViewParent parent = container.getParent();
            View target = container;
            if (parent instanceof View && ((View) parent).getId() == R.id.llForNative) {
                target = (View) parent;
            }
            target.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Throwable ignored) {
        }
    }

    public static int getTodayKey() {
        Calendar c = Calendar.getInstance();
        // Computes year*10000 + month*100 + day from the local calendar, adding 1 to Calendar's
        // 0-based month, so each day has its own integer and the key changes at local midnight.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

}

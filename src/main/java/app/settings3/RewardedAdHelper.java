/*
 * Keeps one cached RewardedAd in static state, with loadingReward blocking parallel loads.
 * showRewarded shows the cached ad at once, or starts a preload and polls every 250 ms, behind a
 * wait dialog, until the ad arrives or the remote wait runs out. runAfterAd and showToastAfterAd
 * poll every 300 ms while sessionOpen is set, then run their work or show their toast.
 */
package app.settings3;

import dramerex.JoinAndWarn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.config.RemoteConfig;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import app.settings.AppUtils;

/**
 * Loads and shows rewarded ads. If no ad is loaded when one is requested, a
 * "please wait" dialog is shown while it loads (up to the admin-set wait);
 * then the ad plays, or the callback is told the ad was skipped.
 */
public final class RewardedAdHelper {

    public static RewardedAd rewardedAd;
    public static boolean loadingReward = false;
    // True while a rewarded ad is on screen; after-ad work and toasts are
    // deferred while it is set.
    public static boolean sessionOpen = false;
    // Non-null while the wait dialog is shown (request with nothing preloaded).
    public static androidx.appcompat.app.AlertDialog waitDialog = null;

    /** Preloads the Rewarded ad so it shows instantly when requested. */
    public static void preload(Activity activity) {
        // Until AdsGate is ready the load is handed to runWhenReady, and this call returns without
        // loading.
        if (!AdsGate.ready) {
            AdsGate.runWhenReady(new androidx.credentials.playservices.controllers.CreatePublicKeyCredential.a_2(activity, 9));
            return;
        }
        // No second load starts while one is in flight or while an ad is already cached.
        if (loadingReward || rewardedAd != null) return;
        loadingReward = true;
        try {
            // The ad unit is chosen by the result of w_2.k(activity).
            RewardedAd.load(new AdRequest.Builder(com.google.android.gms.common.internal.w_2.k(activity) ? "ca-app-pub-3940256099942544/5224354917" : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").build(), new AdLoadCallback() {
                @Override public void onAdFailedToLoad(LoadAdError error) {
                    Log.e("RewardedAd", "Failed to load: " + error.getMessage());
                    AdsAnalytics.logLoadFailed("rewarded", "Rewarded", error.getCode());
                    // Clearing both fields lets the next preload call try again.
                    rewardedAd = null; loadingReward = false;
                }
                @Override public void onAdLoaded(Object ad) {
                    rewardedAd = (RewardedAd) ad; loadingReward = false;
                }
            });
        } catch (Throwable t) { JoinAndWarn.warn("Load threw: ", t, "RewardedAd"); rewardedAd = null; loadingReward = false; }
    }

    /** Runs the given work once no rewarded ad is on screen. */
    public static void runAfterAd(final Activity activity, final Runnable runAfterAd) {
        runAfterAdDeferred(activity, runAfterAd, 0);
    }

    public static void runAfterAdDeferred(final Activity activity, final Runnable runAfterAd, final long elapsed) {
        // Never run after-ad work (navigation, dialogs) on a destroyed/finishing activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // While a rewarded ad is on screen, check again every 300 ms (for up to
        // two minutes) before running the continuation.
        if (sessionOpen && elapsed < 120_000) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new app.settings3.DelayedRunnable(activity, runAfterAd, elapsed), 300);
            return;
        }
        // Exceptions from the work are logged and swallowed; a finishing or destroyed activity
        // drops the work without running it.
        try { runAfterAd.run(); } catch (Throwable t) { JoinAndWarn.warn("runAfterAd threw: ", t, "RewardedAd"); }
    }

    public interface RewardCallback {
        void onRewarded();
        void onSkipped();
        void onDismissed();
    }

    public static void showRewarded(final Activity activity, final RewardCallback callback) {
        // When rewards are disabled remotely, the caller gets onSkipped right away and no load
        // starts.
        if (!RemoteConfig.isRewardAdEnabled()) { callback.onSkipped(); return; }
        if (rewardedAd != null) {
            // The event callback is attached before show, so it receives the ad's events from the
            // start.
            rewardedAd.setAdEventCallback(new RewardedAdCallback(activity, callback));
            rewardedAd.show(activity, new androidx.credentials.playservices.c_2(callback, 9));
        } else {
            preload(activity);
            showWhenLoaded(activity, callback, 0);
        }
    }

    /** Shows a toast, deferred while a rewarded ad is on screen. */
    public static void showToastAfterAd(final Activity activity, final String msg) {
        showToastAfterAdDeferred(activity, msg, 0);
    }

    public static void showToastAfterAdDeferred(final Activity activity, final String msg, final long elapsed) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // Defer a toast behind an in-flight rewarded ad.
        if (sessionOpen && elapsed < 120_000) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new app.settings3.DelayedShowTask(activity, msg, elapsed), 300);
            return;
        }
        try {
            // The application context is used, so the toast does not depend on the activity's
            // window.
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        } catch (Throwable ignored) {}
    }

    // ---- Wait dialog (request with nothing preloaded) ---------------------

    public static void showWhenLoaded(final Activity activity, final RewardCallback cb, final long waited) {
        // The wait is 5000 ms unless remote config supplies another value; with a wait of 0 or
        // less and no cached ad, the first call skips at once without showing a dialog.
        long maxWait = 5000;
        try { maxWait = RemoteConfig.getLong(5000, "reward_ad_wait_ms"); } catch (Throwable ignored) {}
        if (rewardedAd != null) {
            dismissWaitDialog();
            rewardedAd.setAdEventCallback(new RewardedAdCallback(activity, cb));
            rewardedAd.show(activity, new androidx.credentials.playservices.c_2(cb, 9));
            return;
        }
        // Stopping on a finishing activity keeps the dialog and the ad off a closing screen, while
        // onSkipped still tells the caller.
        if (waited >= maxWait || activity.isFinishing() || activity.isDestroyed()) {
            dismissWaitDialog();
            cb.onSkipped();
            return;
        }
        // waited is 0 only on the first call, so the dialog is created once per request.
        if (waited == 0) showWaitDialog(activity);
        new Handler(Looper.getMainLooper()).postDelayed(new app.settings3.DelayedAdLoad(activity, cb, waited), 250);
    }

    private static void showWaitDialog(Activity activity) {
        try {
            waitDialog = AppUtils.createLoadingDialog(activity);
            waitDialog.show();
        } catch (Throwable t) { waitDialog = null; }
    }

    private static void dismissWaitDialog() {
        try {
            if (waitDialog != null && waitDialog.isShowing()) waitDialog.dismiss();
        } catch (Throwable ignored) {}
        // The field is cleared even if dismiss throws, so a stale dialog is never dismissed twice.
        waitDialog = null;
    }
}

package app.names.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ZalreLia.names.AudioPlayer;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.utils.InterstitialAdManager;

import app.briviren.ui.SettingsActionHandler;
import app.settings3.PrayerSettings;
import app.task.ActionRunnable;
import base.BaseActivity;

/**
 * Holds the native ad state of the names screens and the main-thread handler
 * its load callback posts to.
 */
public final class NativeAdHolder {
    public final Context context;
    /**
     * Bound to the main looper, so every posted task runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public NativeAd nativeAd;
    /** Set when the names pager is destroyed; an ad that arrives later is destroyed too. */
    public boolean destroyed;
    public boolean loading;

    public NativeAdHolder(BaseActivity activity) {
        // Keeps only the application context, so the holder does not hold on to the activity.
        this.context = activity.getApplicationContext();
    }

    /**
     * Gates an action behind an interstitial. Purchased users, or anyone with
     * audio playing, run the action immediately; otherwise an interstitial is
     * tried first and the action runs directly when none is shown.
     */
    public static void runGated(BaseActivity activity, Runnable action, boolean backPress) {
        // Purchased users, and anyone with audio playing, run the action directly.
        AudioPlayer player = AudioPlayer.instance;
        if (PrayerSettings.purchased || (player != null && player.state == 1)) {
            action.run();
            return;
        }
        boolean[] done = new boolean[1];
        // The direct path and the interstitial close callback both run this same wrapper, which
        // shares the done flag.
        ActionRunnable once = new ActionRunnable(5, done, action);
        InterstitialAdManager.pendingCloseCallback =
                new SettingsActionHandler(activity, once);
        boolean shown;
        try {
            shown = backPress
                    ? InterstitialAdManager.tryShowOnBackPress(activity, activity)
                    : InterstitialAdManager.tryShowInterstitial(activity, activity);
        } catch (Throwable t) {
            // A show attempt that throws counts as not shown, so the action still runs.
            shown = false;
        }
        if (!shown) {
            // Cleared so no stale close callback stays pending for a later interstitial.
            InterstitialAdManager.pendingCloseCallback = null;
            once.run();
        }
        // When shown, the pending close callback runs the action instead.
    }
}

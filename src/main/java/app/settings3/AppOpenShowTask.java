/*
 * Decides, each time it runs, whether to show an app-open ad after the app comes back from the
 * background. It passes through a chain of guards, and any failing guard returns without doing
 * anything. At the end it either shows the cached ad or starts a load for a later run. It shares
 * state with AppOpenManager: it consumes `backgroundDuration`, reads `currentActivity` and
 * `lastLoadTime`, and reads or resets the static `appOpenAd` and `isAdShowing`. It also reads the
 * static flags of InterstitialAdManager and clears `wasDismissed` once that flag is stale.
 */
package app.settings3;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import app.config.RemoteConfig;
import app.prayer.ipc.MiscUtils;
import com.ZalreLia.v2.NameShareStudio;
import com.Solnodex.v2.CardStudioActivity;
import com.Selteria.briviren.BrivirenReaderActivity;
import com.Selteria.v2.Ramadan30Activity;
import com.PriteDex.SplashScreen;
import com.PriteDex.welcomescreen;
import com.Garvalix.QuranShareStudio;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.Quranview;
import com.google.android.gms.internal.firebase_auth_api.xa_2;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.utils.BookViewQuran;
import com.utils.InterstitialAdManager;

public final class AppOpenShowTask implements Runnable {
    public final AppOpenManager manager;

    public AppOpenShowTask(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // 1) snapshot + clear duration
        long duration = manager.backgroundDuration;
        // The duration is cleared before any check, so one background period is used by at most
        // one run. A negative value, such as this -1, means there is nothing to act on.
        manager.backgroundDuration = -1L;
        if (duration < 0L) return;

        // 2) threshold check
        int minSeconds;
        try {
            // The default is 30 seconds, and the duration is compared in milliseconds. With 30, a
            // stay in the background of 29,999 ms is ignored and one of 30,000 ms goes on to the
            // next checks. If the config read throws, no ad is shown.
            minSeconds = RemoteConfig.getInt(30, "repeat_bgtofg_secs");
        } catch (Exception e) {
            Log.e("AppOpenManager", "Unable to get repeat background-to-foreground seconds", e);
            return;
        }
        // A negative config value is clamped to 0, so any non-negative duration passes this
        // threshold.
        minSeconds = Math.max(0, minSeconds);
        if (duration < minSeconds * 1000L) return;

        // 3) ad-already-showing guard
        if (InterstitialAdManager.isShowing()) return;

        // 4) remote config kill-switch
        if (!RemoteConfig.getBoolean("app_open_bg2fg_ad", true)) return;

        // 5) isAdShowing guard (app open)
        if (AppOpenManager.isAdShowing) return;

        // 6) interstitial showing / just dismissed guards
        if (InterstitialAdManager.wasDismissed) {
            // An interstitial dismissed within the last 120,000 ms (two minutes) blocks the ad. An
            // older dismissal clears the flag, so later runs skip this age check.
            long dismissAge = System.currentTimeMillis() - InterstitialAdManager.dismissedAt;
            if (dismissAge <= 120_000L) return;
            InterstitialAdManager.wasDismissed = false;
        }

        // 7) reward-session guard
        if (RewardedAdHelper.sessionOpen) return;

        // 8) splash-done guard
        if (!SplashScreen.isSplashDone) return;

        // 9) activity guard
        Activity current = manager.currentActivity;
        // Showing needs a live activity; a finishing or destroyed one is treated the same as none.
        if (current == null || current.isFinishing() || current.isDestroyed()) return;

        // 10) blocked-activity gates
        if (current instanceof SplashScreen) return;
        if (current instanceof welcomescreen) return;
        if (current instanceof QuranShareStudio) return;
        if (current instanceof NameShareStudio) return;
        if (current instanceof CardStudioActivity) return;
        if (current instanceof BrivirenReaderActivity) return;
        if (current instanceof Quranview) return;
        if (current instanceof QuranSurahDetail) return;
        if (current instanceof BookViewQuran) return;
        // An active alarm blocks the ad whatever activity is in front.
        if (MiscUtils.isAlarmActive()) return;
        // Ramadan30Activity only blocks the ad when its `isSubscribed()` is true.
        if (current instanceof Ramadan30Activity
                && ((Ramadan30Activity) current).isSubscribed()) return;

        // 11) purchase gates
        boolean purchased;
        try {
            new PrayerSettings();
            // `loadSettings` refreshes the static `purchased` flag before it is read. Any
            // exception here skips the ad rather than showing it.
            PrayerSettings.loadSettings();
            purchased = PrayerSettings.purchased;
        } catch (Exception e) {
            Log.e("AppOpenManager", "Unable to check purchase status", e);
            return;
        }
        if (purchased) return;
        if (xa_2.b()) return;

        // 12) expiry check
        if (AppOpenManager.appOpenAd != null) {
            int hours;
            try {
                // A cached ad is dropped once more than `hours` × 3,600,000 ms have passed since
                // `lastLoadTime`, for example 14,400,000 ms with the default 4. A value of 0 or
                // less disables expiry. `lastLoadTime` must be measured on the `elapsedRealtime`
                // clock for this difference to mean anything.
                hours = RemoteConfig.getInt(4, "app_open_expiry_hours");
            } catch (Throwable e) { hours = 4; }
            if (hours > 0
                    && SystemClock.elapsedRealtime() - manager.lastLoadTime > hours * 3600000L) {
                AppOpenManager.appOpenAd = null;
            }
        }

        // 13) show-or-load
        AppOpenAd ad = AppOpenManager.appOpenAd;
        if (ad == null) {
            // With no ad cached, or an expired one just dropped, nothing is shown now; the load
            // only prepares an ad for a later run.
            manager.loadAd();
        } else {
            try {
                // The event callback is attached before `show` so it gets every event of this
                // showing.
                ad.setAdEventCallback(new AppOpenCallback(manager));
                ad.show(current);
            } catch (Exception e) {
                Log.e("AppOpenManager", "showAdIfAvailable | Error showing App Open Ad", e);
                // If showing fails, the ad reference and the showing flag are reset and a fresh
                // load starts, so the next run does not retry the same broken ad.
                AppOpenManager.appOpenAd = null;
                AppOpenManager.isAdShowing = false;
                manager.loadAd();
            }
        }
    }
}

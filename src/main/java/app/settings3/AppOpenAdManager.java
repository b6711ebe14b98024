package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.PriteDex.DeferredAction;
import com.PriteDex.SplashScreen;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.utils.InterstitialAdManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Loads and shows AdMob App Open ads. */
public final class AppOpenAdManager {
    public static AppOpenAd appOpenAd = null;
    public static boolean loading = false;
    public static volatile AccountReloadListener pendingLoad;
    public interface LoadSignal {
        /** The awaited ad load has ended. */
        void onAdLoadComplete();
    }

    /**
     * Posts the load outcome to the splash wait registered in showWithTimeout, on that wait's
     * handler. It does nothing when no wait is registered.
     */
    public static void notifyLoadResult(final boolean loaded) {
        final AccountReloadListener pending = pendingLoad;
        if (pending != null) pending.handler.post(new SplashAdTask(pending.completed, pending.handler, (DeferredAction) pending.timeoutTask, loaded, pending.activity, (LoadSignal[]) pending.userOrSignals, (Runnable) pending.uidOrNext, (ClearOnceRunnable) pending.callbackOrOwner));
    }

    /**
     * Skips when the user is premium, a load is in flight or an ad is already cached, so at most
     * one load runs at a time.
     */
    public static void loadAd(final Context context) {
        // Retry once the ads SDK is ready.
        if (!AdsGate.ready) {
            AdsGate.runWhenReady(new app.moon.ReminderTask(context, 1));
            return;
        }
        if (PrayerSettings.purchased || loading || appOpenAd != null) return;
        // Set before the request so a second call during the load returns early; both callbacks
        // reset it.
        loading = true;
        AdRequest request = new AdRequest.Builder(com.google.android.gms.common.internal.w_2.b(context)).build();
        AppOpenAd.load(request, new AdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                appOpenAd = (AppOpenAd) ad;
                loading = false;
                notifyLoadResult(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                appOpenAd = null;
                loading = false;
                notifyLoadResult(false);
            }
        });
    }

    /**
     * Shows the cached app open ad and runs {@code onDone} when it closes or fails to show;
     * without a cached ad, runs {@code onDone} right away and starts loading one.
     */
    public static void showAd(final Activity activity, final Runnable onDone) {
        // Premium never shows ads.
        if (PrayerSettings.purchased) {
            onDone.run();
            return;
        }
        boolean splashDone = SplashScreen.isSplashDone;
        // Inside the gap after another full-screen ad, the flow continues and the cached ad is
        // kept for a later call.
        if (InterstitialAdManager.isWithinMinGap()) {
            onDone.run();
            return;
        }
        if (appOpenAd == null) {
            // No ad ready — proceed without it
            onDone.run();
            loadAd(activity.getApplicationContext());
            return;
        }

        // onDone runs once, either on dismiss or on failure to show. Both paths clear the cache
        // and start the next load, so each ad is shown at most once.
        appOpenAd.setAdEventCallback(new AppOpenAdEventCallback() {
            @Override
            public void onAdClicked() {
                AdsAnalytics.logAdClick("app_open", "AppOpen_Splash");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Marked again on dismiss, so the minimum gap counts from when the ad closed.
                InterstitialAdManager.markAdTime();
                appOpenAd = null;

                // Continue app flow
                if (onDone != null) onDone.run();

                // Preload next one
                loadAd(activity.getApplicationContext());
            }

            @Override
            public void onAdPaid(AdValue adValue) {
                AdsAnalytics.logAdPaid("app_open", "AppOpen_Splash", adValue);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                appOpenAd = null;
                if (onDone != null) onDone.run();
                loadAd(activity.getApplicationContext());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                InterstitialAdManager.markAdTime();
            }
        });
        appOpenAd.show(activity);
    }

    /**
     * Waits up to {@code delayMs} for an app open ad: shows it when it arrives, otherwise continues
     * through {@code onDone} at timeout.
     */
    public static void showWithTimeout(final SplashScreen activity, long delayMs, final Runnable onDone) {
        // Shared by the timeout and the load result so that only one of them continues the flow.
        final AtomicBoolean completed = new AtomicBoolean(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        final LoadSignal[] signals = new LoadSignal[1];
        final ClearOnceRunnable resultCallback = new ClearOnceRunnable(completed, signals, onDone);
        // While the first-run welcome is still to be shown, there is no wait: the flow continues
        // at once.
        if (startup.LaunchGuard.shouldRestart(activity, false)) { resultCallback.run(); return; }
        if (appOpenAd != null) { completed.set(true); showAd(activity, onDone); return; /* A cached ad is shown right away. */ }
        final DeferredAction timeout = new DeferredAction(delayMs, resultCallback);
        AccountReloadListener listener = new AccountReloadListener(handler, completed, timeout, activity,
                signals, onDone, resultCallback);
        signals[0] = listener;
        // Registered before loading so that even a fast load result reaches this wait.
        pendingLoad = listener;
        // Negative delays are clamped to zero, so the timeout always posts.
        handler.postDelayed(timeout, Math.max(0L, delayMs));
        // If a load is already running this returns early, and that load's result still arrives
        // through pendingLoad.
        loadAd(activity.getApplicationContext());
    }

}

package app.settings3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.IslamicApplication;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.utils.InterstitialAdManager;

/**
 * Preloads app open ads and tracks when the app process goes to the background
 * and comes back to the foreground.
 */
public final class AppOpenManager implements androidx.lifecycle.DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks{

    public static AppOpenAd  appOpenAd;
    public boolean isLoading = false;
    /**
     * Whether an App Open ad is currently on the screen.
     */
    public static boolean                isAdShowing  = false;
    public Activity currentActivity;
    public final IslamicApplication           app;
    public long lastLoadTime = 0L;
    public long backgroundTime = 0L;
    public boolean wasBackgrounded = false;
    public long backgroundDuration = -1L; // -1 = no background period recorded, otherwise time spent in background in ms

    /**
     * Activity callbacks keep currentActivity pointing at the last started or resumed activity.
     */
    public AppOpenManager(IslamicApplication app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Defer the preload until the ads gate reports ready.
        AdsGate.runWhenReady(new com.PriteDex.WelcomeAction(this, 2));
    }

    /**
     * Requests a new app open ad unless one is already loaded or loading.
     */
    public void loadAd() {
        // Before the gate is ready the load is re-queued to run once it is, and nothing is
        // requested now.
        if (!AdsGate.ready) {
            AdsGate.runWhenReady(new com.PriteDex.WelcomeAction(this, 2));
            return;
        }
        // Purchased users never get a request.
        if (PrayerSettings.purchased) {
            return;
        }
        // One ad is kept at a time; this stops a second request while the first is pending or
        // unused.
        if (appOpenAd != null || isLoading) {
            return; // already preloaded or in-flight
        }
        isLoading = true;
        AdLoadCallback<AppOpenAd> loadCallback = new AdLoadCallback<AppOpenAd>() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // isLoading is cleared in both callbacks, so after a failure the next call may try
                // again.
                AppOpenManager.this.isLoading = false;
                appOpenAd = ad;
                // Stored with elapsedRealtime, so it must be compared against the same clock.
                AppOpenManager.this.lastLoadTime = android.os.SystemClock.elapsedRealtime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AppOpenManager.this.isLoading = false;
                appOpenAd = null;
                AdsAnalytics.logLoadFailed("app_open","AppOpen_BgFg",loadAdError.getCode());
                android.util.Log.e("AppOpenManager", "fetchAd | Failed to load: " + loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder(com.google.android.gms.common.internal.w_2.a(app)).build();
        AppOpenAd.load(request, loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState){}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so a newer activity that
        // already resumed is kept.
        if (activity == currentActivity) currentActivity = null;
        activity.getLocalClassName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getLocalClassName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle){}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getLocalClassName();
    }

    /**
     * Called when the app process comes to the foreground. After a recorded background
     * period, stores its duration and posts the show task.
     * @param owner The lifecycle owner for the application process
     */
    @Override
    public void onStart(androidx.lifecycle.LifecycleOwner owner) {
        // Runs only after onStop recorded a background period; an early return in onStop therefore
        // means no show task here.
        if (wasBackgrounded && backgroundTime > 0L) {
            long elapsed = android.os.SystemClock.elapsedRealtime();
            backgroundDuration = Math.max(0L, elapsed - backgroundTime);

            // Flags are reset so a further onStart without a new onStop posts no second show task.
            wasBackgrounded = false;
            backgroundTime = 0L;

            // Run the show task after one second
            new Handler(Looper.getMainLooper()).postDelayed(new AppOpenShowTask(this), 1000);
        } else
        {
            // No background period recorded
            backgroundDuration = -1L;
        }
    }

    /**
     * Called when the app process goes to the background. Records when that happened.
     * @param owner The lifecycle owner for the application process
     */
    @Override
    public void onStop(androidx.lifecycle.LifecycleOwner owner) {
        // Leaving the app because an ad is on screen is not recorded as backgrounding, so
        // returning from it shows no app open ad.
        if (isAdShowing) {
            return;
        }

        // If an interstitial is showing or was shown within the last 2 minutes,
        // skip marking background. An older flag is stale and gets cleared.
        if (InterstitialAdManager.adShowing) {
            // A flag older than 120000 ms, two minutes, is treated as stale rather than as an ad
            // on screen.
            long timeSinceInterstitial = System.currentTimeMillis() - InterstitialAdManager.adShownAtMillis;
            if (timeSinceInterstitial <= 120000L) {
                return;
            } else {
                InterstitialAdManager.adShowing = false; // Reset stale flag
                // Continue with normal background processing below
            }
        }

        // Skip while a rewarded ad session is open.
        if (RewardedAdHelper.sessionOpen) {
            return;
        }

        // SystemClock.elapsedRealtime() counts time since boot and is not affected
        // by changes to the device clock.
        backgroundTime = android.os.SystemClock.elapsedRealtime();
        wasBackgrounded = true;
        backgroundDuration = -1L;
    }
}

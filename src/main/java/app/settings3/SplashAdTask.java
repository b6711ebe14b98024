/*
 * Makes the splash screen's choice between an app-open ad and the fallback path. Unless the shared
 * finished flag is already set, it removes the handler's pending deferred action. It then either
 * shows the loaded app-open ad, handing it the safe-navigate runnable, or runs the safety-net
 * runnable.
 */
package app.settings3;

import android.app.Activity;
import android.os.Handler;

import com.PriteDex.DeferredAction;
import com.PriteDex.SplashScreen;
import com.utils.InterstitialAdManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashAdTask implements Runnable {
    public final AtomicBoolean finished;
    public final Handler mainHandler;
    public final DeferredAction navigateRunnable;
    public final boolean adsEnabled;
    public final Activity splash;
    public final AppOpenAdManager.LoadSignal[] loadSignalHolder;
    public final Runnable safeNavigate;
    public final ClearOnceRunnable safetyNet;

    public SplashAdTask(AtomicBoolean atomicBoolean, Handler handler, DeferredAction deferredAction,
                 boolean z, Activity activity, AppOpenAdManager.LoadSignal[] loadSignalArr,
                 Runnable runnable, ClearOnceRunnable clearOnceRunnable) {
        finished = atomicBoolean;
        mainHandler = handler;
        navigateRunnable = deferredAction;
        adsEnabled = z;
        splash = activity;
        loadSignalHolder = loadSignalArr;
        safeNavigate = runnable;
        safetyNet = clearOnceRunnable;
    }

    @Override
    public void run() {
        AtomicBoolean atomicBoolean = this.finished;
        Handler handler = this.mainHandler;
        DeferredAction deferredAction = this.navigateRunnable;
        boolean z = this.adsEnabled;
        Activity activity = this.splash;
        AppOpenAdManager.LoadSignal[] loadSignalArr = this.loadSignalHolder;
        Runnable runnable = this.safeNavigate;

        // Once the flag has been set elsewhere, this task does nothing, not even the fallback.
        if (atomicBoolean.get()) return;

        // Cancel the pending deferred action. If an ad is loaded, the activity
        // is still alive and the minimum gap has passed, show the ad;
        // otherwise run the fallback.
        handler.removeCallbacks(deferredAction);

        boolean londonIsLive = z;
        if (londonIsLive) {
            if (AppOpenAdManager.appOpenAd != null && !activity.isFinishing()) {
                boolean londonIsLive2 = SplashScreen.isSplashDone;
                boolean londonisTooEarly = InterstitialAdManager.isWithinMinGap();
                // While InterstitialAdManager reports that the minimum gap has not passed, no ad
                // is shown and the safety net runs instead.
                if (!londonisTooEarly) {
                    // The flag is set before the ad is shown, so any later run that shares this
                    // flag returns at the first check.
                    atomicBoolean.set(true);
                    AppOpenAdManager.LoadSignal legacySignal = loadSignalArr[0];
                    // Drop the pending load if it is still this task's one.
                    synchronized (AppOpenAdManager.class) {
                        // Clearing only when pendingLoad is still this same signal object keeps a
                        // different load from being dropped, and the class lock makes the check
                        // and the clear one step.
                        if (legacySignal != null && AppOpenAdManager.pendingLoad == legacySignal)
                            AppOpenAdManager.pendingLoad = null;
                    }
                    AppOpenAdManager.showAd(activity, runnable);
                    return;
                }
            }
        }

        // Reached whenever ads are off, no ad is loaded, the activity is finishing, or the gap
        // check blocks the ad.
        safetyNet.run();
    }
}

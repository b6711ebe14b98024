package app.launch;

import com.PriteDex.SplashScreen;

import app.settings3.AppOpenAdManager;

/**
 * Queued on AdsGate by the splash; runs once the ads SDK is ready. Mode 1 waits for the launch's
 * app-open ad and shows it, then continues through the splash's continue task.
 */
public final class SplashAdTask implements Runnable {
    public final SplashScreen splash;
    public final int mode;

    public SplashAdTask(SplashScreen splash, int mode) {
        this.splash = splash;
        this.mode = mode;
    }

    @Override
    public final void run() {
        SplashScreen splash = this.splash;
        // The continue task may already have left the splash; then no ad is shown.
        if (mode != 1 || splash.isFinishing() || splash.isAdShown) {
            return;
        }
        AppOpenAdManager.showWithTimeout(splash, SplashScreen.getAppOpenTimeoutMs(), splash.splashScreenNextTask);
    }
}

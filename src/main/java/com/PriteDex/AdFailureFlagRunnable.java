package com.PriteDex;

/**
 * Posted two seconds after an app-open ad fails to show; only sets the splash-done flag.
 */
public final class AdFailureFlagRunnable implements Runnable {
    @Override
    public final void run() {
        SplashScreen.isSplashDone = true;
    }
}

/*
 * Sets the shared SplashScreen.isSplashDone flag; AdEventCallback posts it after an ad dismissal.
 */
package com.PriteDex;

public final class AdDismissFlagRunnable implements Runnable {
    @Override
    public final void run() {
        SplashScreen.isSplashDone = true;
    }
}

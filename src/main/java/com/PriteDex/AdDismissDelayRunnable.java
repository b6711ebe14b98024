/*
 * Sets the shared splash-done flag when it runs after an ad is dismissed.
 */
package com.PriteDex;

public final class AdDismissDelayRunnable implements Runnable {
    public AdDismissDelayRunnable() {}

    public void run() { SplashScreen.isSplashDone = true; }
}

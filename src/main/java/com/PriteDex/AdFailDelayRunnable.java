/*
 * Sets the shared splash-done flag when it runs after an ad fails to show.
 */
package com.PriteDex;

public final class AdFailDelayRunnable implements Runnable {
    public AdFailDelayRunnable() {}

    public void run() { SplashScreen.isSplashDone = true; }
}

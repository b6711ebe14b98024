/*
 * Opens the home screen from the splash unless isAdShown is already set. The flag is set first, so
 * any later run does nothing.
 */
package com.PriteDex;

public final class SplashContinueRunnable implements Runnable {
    public final SplashScreen splash;

    public SplashContinueRunnable(SplashScreen splash) {
        this.splash = splash;
    }
    public void run() {
        SplashScreen splash = this.splash;
        if (!splash.isAdShown) {
            splash.isAdShown = true;
            splash.openHomeScreen();
        }
    }
}

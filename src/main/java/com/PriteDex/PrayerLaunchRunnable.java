/*
 * Defers the prayer navigation by passing the router's splash and a PrayerIntentRunnable bound to
 * this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class PrayerLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public PrayerLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new PrayerIntentRunnable(this));
    }
}

/*
 * Defers the Hijri navigation by passing the router's splash and a HijriIntentRunnable bound to
 * this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class HijriLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public HijriLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new HijriIntentRunnable(this));
    }
}

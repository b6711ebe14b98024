/*
 * Defers the hadith-share navigation by passing the router's splash and a
 * HadithShareIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class HadithShareLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public HadithShareLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new HadithShareIntentRunnable(this));
    }
}

/*
 * Defers the DescriptionHadid navigation by passing the router's splash and a
 * DescriptionHadithIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class DescriptionHadithLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public DescriptionHadithLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new DescriptionHadithIntentRunnable(this));
    }
}

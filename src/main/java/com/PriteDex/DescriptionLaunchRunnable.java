/*
 * Defers the Description navigation by passing the router's splash and a DescriptionIntentRunnable
 * bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class DescriptionLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public DescriptionLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new DescriptionIntentRunnable(this));
    }
}

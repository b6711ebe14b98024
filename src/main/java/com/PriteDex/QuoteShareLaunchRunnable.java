/*
 * Defers the quote-share navigation by passing the router's splash and a QuoteShareIntentRunnable
 * bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class QuoteShareLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public QuoteShareLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new QuoteShareIntentRunnable(this));
    }
}

/*
 * Defers the quote-notification navigation by passing the router's splash and a
 * NotiQuoteIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class NotiQuoteLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public NotiQuoteLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new NotiQuoteIntentRunnable(this));
    }
}

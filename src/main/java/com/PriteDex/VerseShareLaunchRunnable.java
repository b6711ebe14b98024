/*
 * Defers the verse-share navigation by passing the router's splash and a VerseShareIntentRunnable
 * bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class VerseShareLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public VerseShareLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new VerseShareIntentRunnable(this));
    }
}

/*
 * Defers the post-notification navigation by passing the router's splash and a
 * NotiPostIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class NotiPostLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public NotiPostLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new NotiPostIntentRunnable(this));
    }
}

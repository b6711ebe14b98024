/*
 * Defers the post-share navigation by passing the router's splash and a
 * NotiPostShareIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class NotiPostShareLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public NotiPostShareLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new NotiPostShareIntentRunnable(this));
    }
}

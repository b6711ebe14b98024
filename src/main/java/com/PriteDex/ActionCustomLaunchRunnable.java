/*
 * Defers the ACTIONCUSTOM navigation by handing the router's splash and a new
 * ActionCustomIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class ActionCustomLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public ActionCustomLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new ActionCustomIntentRunnable(this));
    }
}

/*
 * Defers the widgets-home navigation by passing the router's splash and a
 * WidgetsHomeIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class WidgetsHomeLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public WidgetsHomeLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new WidgetsHomeIntentRunnable(this));
    }
}

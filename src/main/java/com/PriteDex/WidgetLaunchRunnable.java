/*
 * Defers the widget navigation by passing the router's splash and a WidgetLaunchIntentRunnable
 * bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class WidgetLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public WidgetLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new WidgetLaunchIntentRunnable(this));
    }
}

/*
 * Defers the events navigation by passing the router's splash and an EventsLaunchIntentRunnable
 * bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class EventsLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public EventsLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new EventsLaunchIntentRunnable(this));
    }
}

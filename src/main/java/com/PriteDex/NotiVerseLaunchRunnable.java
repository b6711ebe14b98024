/*
 * Defers the verse-notification navigation by passing the router's splash and a
 * NotiVerseIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class NotiVerseLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public NotiVerseLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new NotiVerseIntentRunnable(this));
    }
}

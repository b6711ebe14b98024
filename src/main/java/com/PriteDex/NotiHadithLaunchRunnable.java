/*
 * Defers the hadith-notification navigation by passing the router's splash and a
 * NotiHadithIntentRunnable bound to this object to SplashScreen.postAfterAdWait.
 */
package com.PriteDex;

public final class NotiHadithLaunchRunnable implements Runnable {
    public final DeepLinkRouter router;

    public NotiHadithLaunchRunnable(DeepLinkRouter deepLinkRouter) {
        this.router = deepLinkRouter;
    }

    @Override
    public final void run() {
        SplashScreen.postAfterAdWait(this.router.splashScreen, new NotiHadithIntentRunnable(this));
    }
}

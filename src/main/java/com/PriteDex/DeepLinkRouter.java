/*
 * Tests the splash screen's opening intent for a fixed list of extra keys, in order, and runs the
 * launch runnable of the first key present, handing it this router so it can reach the splash
 * screen. When no key matches, or the intent is null, HomeScreen starts instead and the splash
 * finishes. Only the earliest matching key counts, so an intent that carries several of these
 * extras goes where the first one points.
 */
package com.PriteDex;

import android.content.Intent;

/**
 * Runs after the splash delay when the app was opened from a notification, a widget or a share:
 * picks the launch for the extra the opening intent carries; with none it opens the home screen.
 */
public final class DeepLinkRouter implements Runnable {
    /**
     * The screen whose intent is read and which is finished on the fallback path.
     */
    public final SplashScreen splashScreen;

    public DeepLinkRouter(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void run() {
        Intent intent = splashScreen.getIntent();
        // Left null when nothing matches, which selects the home screen below.
        Runnable launch;
        if (intent == null) {
            launch = null;
        } else if (intent.hasExtra("isFormWidgetsHome")) {
            launch = new WidgetsHomeLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_WIDGET")) {
            launch = new WidgetLaunchRunnable(this);
        } else if (intent.hasExtra("PRAYER")) {
            launch = new PrayerLaunchRunnable(this);
        } else if (intent.hasExtra("HIJRI")) {
            launch = new HijriLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_NOTI_EVENT")) {
            launch = new EventsLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_NOTI_HADITH")) {
            launch = new NotiHadithLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_NOTI_QUOTE")) {
            launch = new NotiQuoteLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_NOTI_VERSE")) {
            launch = new NotiVerseLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_NOTIFCATION_POST_SHARE")) {
            // Tested after the share key, so an intent carrying both goes to the post share
            // launch.
            launch = new NotiPostShareLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_NOTIFCATION_POST")) {
            launch = new NotiPostLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_HADITH_SHARE")) {
            launch = new HadithShareLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_QUOTE_SHARE")) {
            launch = new QuoteShareLaunchRunnable(this);
        } else if (intent.hasExtra("IS_FROM_VERSE_SHARE")) {
            launch = new VerseShareLaunchRunnable(this);
        } else if (intent.hasExtra("DescriptionHadid")) {
            // A hadith description extra wins over a plain description extra because it is tested
            // first.
            launch = new DescriptionHadithLaunchRunnable(this);
        } else if (intent.hasExtra("Description")) {
            launch = new DescriptionLaunchRunnable(this);
        } else if (intent.hasExtra("ACTIONCUSTOM")) {
            launch = new ActionCustomLaunchRunnable(this);
        } else {
            launch = null;
        }
        if (launch != null) {
            // Runs at once on this thread instead of being posted again.
            launch.run();
        } else {
            splashScreen.startActivity(new Intent(splashScreen.getApplicationContext(), HomeScreen.class));
            // Finishing removes the splash from the back stack, so Back from the home screen does
            // not return to it.
            splashScreen.finish();
        }
    }
}

/*
 * Dismisses the notification that opened the splash, then opens HomeScreen marked as coming from a
 * hadith share and carrying the vid extra.
 */
package com.PriteDex;

import android.app.NotificationManager;
import android.content.Intent;

public final class HadithShareIntentRunnable implements Runnable {
    public final HadithShareLaunchRunnable owner;

    public HadithShareIntentRunnable(HadithShareLaunchRunnable hadithShareLaunchRunnable) {
        this.owner = hadithShareLaunchRunnable;
    }

    @Override
    public final void run() {
        HadithShareLaunchRunnable hadithShareLaunchRunnable = this.owner;
        // The ID comes from the notificationId extra; when it is missing the default 0 is used, so
        // notification 0 is the one cancelled.
        int intExtra = hadithShareLaunchRunnable.router.splashScreen.getIntent().getIntExtra("notificationId", 0);
        ((NotificationManager) hadithShareLaunchRunnable.router.splashScreen.getApplicationContext().getSystemService("notification")).cancel(intExtra);
        // vid passes through as read, null when absent. The flag is always "Y", and the splash is
        // finished after launching the home screen.
        String stringExtra = hadithShareLaunchRunnable.router.splashScreen.getIntent().getStringExtra("vid");
        Intent intent = new Intent(hadithShareLaunchRunnable.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("IS_FROM_HADITH_SHARE", "Y");
        intent.putExtra("vid", stringExtra);
        hadithShareLaunchRunnable.router.splashScreen.startActivity(intent);
        hadithShareLaunchRunnable.router.splashScreen.finish();
    }
}

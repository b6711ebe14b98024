/*
 * Cancels the notification that opened the splash, then starts HomeScreen marked with
 * IS_FROM_QUOTE_SHARE and carrying the vid extra. The splash is not finished.
 */
package com.PriteDex;

import android.app.NotificationManager;
import android.content.Intent;

public final class QuoteShareIntentRunnable implements Runnable {
    public final QuoteShareLaunchRunnable owner;

    public QuoteShareIntentRunnable(QuoteShareLaunchRunnable quoteShareLaunchRunnable) {
        this.owner = quoteShareLaunchRunnable;
    }

    @Override
    public final void run() {
        QuoteShareLaunchRunnable quoteShareLaunchRunnable = this.owner;
        // A missing notificationId falls back to 0, so in that case notification 0 is cancelled.
        int intExtra = quoteShareLaunchRunnable.router.splashScreen.getIntent().getIntExtra("notificationId", 0);
        ((NotificationManager) quoteShareLaunchRunnable.router.splashScreen.getApplicationContext().getSystemService("notification")).cancel(intExtra);
        // Forwarded unchanged, or as null when the launch intent has no vid.
        String stringExtra = quoteShareLaunchRunnable.router.splashScreen.getIntent().getStringExtra("vid");
        Intent intent = new Intent(quoteShareLaunchRunnable.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("IS_FROM_QUOTE_SHARE", "Y");
        intent.putExtra("vid", stringExtra);
        quoteShareLaunchRunnable.router.splashScreen.startActivity(intent);
    }
}

/*
 * Cancels the notification that opened the splash, then starts HomeScreen marked with
 * IS_FROM_VERSE_SHARE and carrying the vid extra. The splash is not finished.
 */
package com.PriteDex;

import android.app.NotificationManager;
import android.content.Intent;

public final class VerseShareIntentRunnable implements Runnable {
    public final VerseShareLaunchRunnable owner;

    public VerseShareIntentRunnable(VerseShareLaunchRunnable verseShareLaunchRunnable) {
        this.owner = verseShareLaunchRunnable;
    }

    @Override
    public final void run() {
        VerseShareLaunchRunnable verseShareLaunchRunnable = this.owner;
        // A missing notificationId falls back to 0, so in that case notification 0 is cancelled.
        int intExtra = verseShareLaunchRunnable.router.splashScreen.getIntent().getIntExtra("notificationId", 0);
        ((NotificationManager) verseShareLaunchRunnable.router.splashScreen.getApplicationContext().getSystemService("notification")).cancel(intExtra);
        // Forwarded unchanged, or as null when the launch intent has no vid.
        String stringExtra = verseShareLaunchRunnable.router.splashScreen.getIntent().getStringExtra("vid");
        Intent intent = new Intent(verseShareLaunchRunnable.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("IS_FROM_VERSE_SHARE", "Y");
        intent.putExtra("vid", stringExtra);
        verseShareLaunchRunnable.router.splashScreen.startActivity(intent);
    }
}

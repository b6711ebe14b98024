/*
 * Starts HomeScreen with PRAYER set to "Y" and finishes the splash; nothing from the launch intent
 * is forwarded.
 */
package com.PriteDex;

import android.content.Intent;

public final class PrayerIntentRunnable implements Runnable {
    public final PrayerLaunchRunnable owner;

    public PrayerIntentRunnable(PrayerLaunchRunnable prayerLaunchRunnable) {
        this.owner = prayerLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("PRAYER", "Y");
        this.owner.router.splashScreen.startActivity(intent);
        this.owner.router.splashScreen.finish();
    }
}

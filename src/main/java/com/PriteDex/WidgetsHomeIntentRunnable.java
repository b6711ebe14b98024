/*
 * Starts HomeScreen with isFormWidgetsHome set to "Y" and finishes the splash, so Back does not
 * return to it; no launch-intent extras are forwarded.
 */
package com.PriteDex;

import android.content.Intent;

public final class WidgetsHomeIntentRunnable implements Runnable {
    public final WidgetsHomeLaunchRunnable owner;

    public WidgetsHomeIntentRunnable(WidgetsHomeLaunchRunnable widgetsHomeLaunchRunnable) {
        this.owner = widgetsHomeLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("isFormWidgetsHome", "Y");
        this.owner.router.splashScreen.startActivity(intent);
        this.owner.router.splashScreen.finish();
    }
}

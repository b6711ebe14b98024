/*
 * Starts HomeScreen with HIJRI set to "Y" and finishes the splash; no extras from the launch
 * intent are forwarded.
 */
package com.PriteDex;

import android.content.Intent;

public final class HijriIntentRunnable implements Runnable {
    public final HijriLaunchRunnable owner;

    public HijriIntentRunnable(HijriLaunchRunnable hijriLaunchRunnable) {
        this.owner = hijriLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("HIJRI", "Y");
        this.owner.router.splashScreen.startActivity(intent);
        this.owner.router.splashScreen.finish();
    }
}

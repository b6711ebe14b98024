/*
 * Starts HomeScreen with the int extra IS_FROM_NOTIFCATION_POST copied from the splash's launch
 * intent; the splash is not finished here.
 */
package com.PriteDex;

import android.content.Intent;

public final class NotiPostIntentRunnable implements Runnable {
    public final NotiPostLaunchRunnable owner;

    public NotiPostIntentRunnable(NotiPostLaunchRunnable notiPostLaunchRunnable) {
        this.owner = notiPostLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        NotiPostLaunchRunnable notiPostLaunchRunnable = this.owner;
        // A missing extra defaults to 1, so HomeScreen receives an int under this key in every
        // case.
        intent.putExtra("IS_FROM_NOTIFCATION_POST", notiPostLaunchRunnable.router.splashScreen.getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST", 1));
        notiPostLaunchRunnable.router.splashScreen.startActivity(intent);
    }
}

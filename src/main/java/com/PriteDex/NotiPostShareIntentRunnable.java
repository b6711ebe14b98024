/*
 * Cancels the notification named by the notificationId extra, then starts HomeScreen with the int
 * extra IS_FROM_NOTIFCATION_POST_SHARE copied from the splash's launch intent. The splash is not
 * finished here.
 */
package com.PriteDex;

import android.app.NotificationManager;
import android.content.Intent;

public final class NotiPostShareIntentRunnable implements Runnable {
    public final NotiPostShareLaunchRunnable owner;

    public NotiPostShareIntentRunnable(NotiPostShareLaunchRunnable notiPostShareLaunchRunnable) {
        this.owner = notiPostShareLaunchRunnable;
    }

    @Override
    public final void run() {
        NotiPostShareLaunchRunnable notiPostShareLaunchRunnable = this.owner;
        // A missing notificationId defaults to 0, so in that case notification 0 is the one
        // cancelled.
        int intExtra = notiPostShareLaunchRunnable.router.splashScreen.getIntent().getIntExtra("notificationId", 0);
        ((NotificationManager) notiPostShareLaunchRunnable.router.splashScreen.getApplicationContext().getSystemService("notification")).cancel(intExtra);
        Intent intent = new Intent(notiPostShareLaunchRunnable.router.splashScreen.getApplicationContext(), HomeScreen.class);
        // A missing value defaults to 1 before it is forwarded, so HomeScreen receives an int in
        // every case.
        intent.putExtra("IS_FROM_NOTIFCATION_POST_SHARE", notiPostShareLaunchRunnable.router.splashScreen.getIntent().getIntExtra("IS_FROM_NOTIFCATION_POST_SHARE", 1));
        notiPostShareLaunchRunnable.router.splashScreen.startActivity(intent);
    }
}

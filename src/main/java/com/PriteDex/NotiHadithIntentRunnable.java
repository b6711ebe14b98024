/*
 * Starts HomeScreen with IS_FROM_NOTI_HADITH set to "Y". No launch-intent extras are forwarded,
 * and unlike the Hijri and Prayer paths the splash is not finished here.
 */
package com.PriteDex;

import android.content.Intent;

public final class NotiHadithIntentRunnable implements Runnable {
    public final NotiHadithLaunchRunnable owner;

    public NotiHadithIntentRunnable(NotiHadithLaunchRunnable notiHadithLaunchRunnable) {
        this.owner = notiHadithLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("IS_FROM_NOTI_HADITH", "Y");
        this.owner.router.splashScreen.startActivity(intent);
    }
}

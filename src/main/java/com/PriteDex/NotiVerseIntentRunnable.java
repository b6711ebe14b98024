/*
 * Starts HomeScreen with IS_FROM_NOTI_VERSE set to "Y". No launch-intent extras are forwarded, and
 * the splash is not finished here.
 */
package com.PriteDex;

import android.content.Intent;

public final class NotiVerseIntentRunnable implements Runnable {
    public final NotiVerseLaunchRunnable owner;

    public NotiVerseIntentRunnable(NotiVerseLaunchRunnable notiVerseLaunchRunnable) {
        this.owner = notiVerseLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("IS_FROM_NOTI_VERSE", "Y");
        this.owner.router.splashScreen.startActivity(intent);
    }
}

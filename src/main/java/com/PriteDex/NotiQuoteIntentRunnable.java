/*
 * Starts HomeScreen with IS_FROM_NOTI_QUOTE set to "Y". No launch-intent extras are forwarded, and
 * the splash is not finished here.
 */
package com.PriteDex;

import android.content.Intent;

public final class NotiQuoteIntentRunnable implements Runnable {
    public final NotiQuoteLaunchRunnable owner;

    public NotiQuoteIntentRunnable(NotiQuoteLaunchRunnable notiQuoteLaunchRunnable) {
        this.owner = notiQuoteLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        intent.putExtra("IS_FROM_NOTI_QUOTE", "Y");
        this.owner.router.splashScreen.startActivity(intent);
    }
}

/*
 * Carries the DescriptionHadid string extra from the splash's launch intent into a new HomeScreen
 * intent, starts HomeScreen and finishes the splash, which it reaches through owner.router.
 */
package com.PriteDex;

import android.content.Intent;

public final class DescriptionHadithIntentRunnable implements Runnable {
    public final DescriptionHadithLaunchRunnable owner;

    public DescriptionHadithIntentRunnable(DescriptionHadithLaunchRunnable descriptionHadithLaunchRunnable) {
        this.owner = descriptionHadithLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        DescriptionHadithLaunchRunnable descriptionHadithLaunchRunnable = this.owner;
        // The value is stored under the same key it is read from; a missing extra is forwarded as
        // null.
        intent.putExtra("DescriptionHadid", descriptionHadithLaunchRunnable.router.splashScreen.getIntent().getStringExtra("DescriptionHadid"));
        descriptionHadithLaunchRunnable.router.splashScreen.startActivity(intent);
        descriptionHadithLaunchRunnable.router.splashScreen.finish();
    }
}

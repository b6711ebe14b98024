/*
 * Copies the Description string extra from the splash's launch intent into a new HomeScreen
 * intent, starts HomeScreen and finishes the splash.
 */
package com.PriteDex;

import android.content.Intent;

public final class DescriptionIntentRunnable implements Runnable {
    public final DescriptionLaunchRunnable owner;

    public DescriptionIntentRunnable(DescriptionLaunchRunnable descriptionLaunchRunnable) {
        this.owner = descriptionLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        DescriptionLaunchRunnable descriptionLaunchRunnable = this.owner;
        // Read and written under the same key; when the launch intent lacks it, null is forwarded.
        intent.putExtra("Description", descriptionLaunchRunnable.router.splashScreen.getIntent().getStringExtra("Description"));
        descriptionLaunchRunnable.router.splashScreen.startActivity(intent);
        descriptionLaunchRunnable.router.splashScreen.finish();
    }
}

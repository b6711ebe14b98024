/*
 * Forwards the ACTIONCUSTOM string extra from the splash screen's launch intent into a new
 * HomeScreen intent, starts HomeScreen and finishes the splash. The splash is reached through
 * owner.router, which the scheduling launch runnable supplies.
 */
package com.PriteDex;

import android.content.Intent;

public final class ActionCustomIntentRunnable implements Runnable {
    public final ActionCustomLaunchRunnable owner;

    public ActionCustomIntentRunnable(ActionCustomLaunchRunnable actionCustomLaunchRunnable) {
        this.owner = actionCustomLaunchRunnable;
    }

    @Override
    public final void run() {
        System.out.println("PADDIN<GG<G<G<");
        System.out.println(this.owner.router.splashScreen.getIntent().getStringExtra("ACTIONCUSTOM"));
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        ActionCustomLaunchRunnable actionCustomLaunchRunnable = this.owner;
        // The extra is read again from the launch intent rather than reused from the line above; a
        // missing extra is forwarded as null.
        intent.putExtra("ACTIONCUSTOM", actionCustomLaunchRunnable.router.splashScreen.getIntent().getStringExtra("ACTIONCUSTOM"));
        actionCustomLaunchRunnable.router.splashScreen.startActivity(intent);
        // Finishing after startActivity takes the splash off the back stack, so Back from
        // HomeScreen does not return to it.
        actionCustomLaunchRunnable.router.splashScreen.finish();
    }
}

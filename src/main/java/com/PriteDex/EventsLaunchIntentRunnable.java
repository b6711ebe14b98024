/*
 * Starts HomeScreen and then EventsView, so EventsView sits on top and Back from it returns to
 * HomeScreen.
 */
package com.PriteDex;

import android.content.Intent;

public final class EventsLaunchIntentRunnable implements Runnable {
    public final EventsLaunchRunnable owner;

    public EventsLaunchIntentRunnable(EventsLaunchRunnable eventsLaunchRunnable) {
        this.owner = eventsLaunchRunnable;
    }

    @Override
    public final void run() {
        EventsLaunchRunnable eventsLaunchRunnable = this.owner;
        eventsLaunchRunnable.router.splashScreen.startActivity(new Intent(eventsLaunchRunnable.router.splashScreen.getApplicationContext(), HomeScreen.class));
        // No launch-intent extras are forwarded, and the splash is not finished on this path.
        eventsLaunchRunnable.router.splashScreen.startActivity(new Intent(eventsLaunchRunnable.router.splashScreen.getApplicationContext(), EventsView.class));
    }
}

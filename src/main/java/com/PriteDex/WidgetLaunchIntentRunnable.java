/*
 * Copies the IS_FROM_WIDGET string extra from the splash's launch intent into a new HomeScreen
 * intent, starts HomeScreen and finishes the splash.
 */
package com.PriteDex;

import android.content.Intent;

public final class WidgetLaunchIntentRunnable implements Runnable {
    public final WidgetLaunchRunnable owner;

    public WidgetLaunchIntentRunnable(WidgetLaunchRunnable widgetLaunchRunnable) {
        this.owner = widgetLaunchRunnable;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.owner.router.splashScreen.getApplicationContext(), HomeScreen.class);
        WidgetLaunchRunnable widgetLaunchRunnable = this.owner;
        // Kept as a string under the same key; when the extra is missing, null is forwarded.
        intent.putExtra("IS_FROM_WIDGET", widgetLaunchRunnable.router.splashScreen.getIntent().getStringExtra("IS_FROM_WIDGET"));
        widgetLaunchRunnable.router.splashScreen.startActivity(intent);
        widgetLaunchRunnable.router.splashScreen.finish();
    }
}

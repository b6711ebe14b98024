/*
 * Receives the notification's "REFRESH_NOTIFICATION" broadcast and passes it to
 * MusicService1.start3, logging a start failure rather than throwing.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationUpdateRecevier extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A null intent gives a null action, which fails the equals check and is ignored.
        final String action = (intent != null) ? intent.getAction() : null;
        if ("REFRESH_NOTIFICATION".equals(action)) {
            try {
                MusicService1.start3(context);
            }
            catch (final Exception e) {
                Log.e("MusicService1", "Unable to start foreground service", e);
            }
        }
    }
}

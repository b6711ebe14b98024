/*
 * Broadcast receiver for three notification actions. Each one clears the notification and opens
 * syveTia on a tab picked by the action, passing the item id along. Any other action leaves the
 * notification in place and starts nothing.
 */
package com.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Melletix.syveTia;

public class DailyNotificationAction extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // get the notification id from the intent
        int id = intent.getIntExtra("notificationId", 0);
        Intent i;
        // Tab mapping: ShareVerse selects "1", ShareHadith "2" and ShareQuote "3"; the branches
        // differ only in this value. The notification id is 0 when the extra is absent.
        if (intent.getAction().equals("ShareHadith")) {
            // The "vid" extra is forwarded unchanged as idToOpenDetailScreen; if the sender left
            // it out, null is forwarded.
            String id2 = intent.getStringExtra("vid");
            // Clear the notification
            ((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
            i = new Intent(context, syveTia.class);
            // Here the flag is a boolean extra, unlike the string used by the names receiver, so
            // it must be read with getBooleanExtra.
            i.putExtra("isFromNotification", true);
            i.putExtra("selectversetab", "2");
            i.putExtra("idToOpenDetailScreen", id2);
            // NEW_TASK is required when starting from the application context. CLEAR_TOP drops
            // activities above an existing syveTia.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.getApplicationContext().startActivity(i);
        } else if (intent.getAction().equals("ShareVerse")) {
            String id2 = intent.getStringExtra("vid");
            // Clear the notification
            ((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
            i = new Intent(context, syveTia.class);
            i.putExtra("isFromNotification", true);
            i.putExtra("selectversetab", "1");
            i.putExtra("idToOpenDetailScreen", id2);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.getApplicationContext().startActivity(i);
        } else if (intent.getAction().equals("ShareQuote")) {
            String id2 = intent.getStringExtra("vid");
            // Clear the notification
            ((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
            i = new Intent(context, syveTia.class);
            i.putExtra("isFromNotification", true);
            i.putExtra("selectversetab", "3");
            i.putExtra("idToOpenDetailScreen", id2);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.getApplicationContext().startActivity(i);
        }
    }
}

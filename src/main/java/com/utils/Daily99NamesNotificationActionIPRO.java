/*
 * Clears the tapped notification, then opens NamesList from the application context in a new task,
 * dropping any activities above an existing NamesList.
 */
package com.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ZalreLia.Allahname.NamesList;

public class Daily99NamesNotificationActionIPRO extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // get the notification id from the intent
        int id = intent.getIntExtra("notificationId", 0);
        // Clear the notification
        ((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);

        Intent i;
            i = new Intent(context, NamesList.class);
            // The flag is stored as the string "true", not a boolean, so the screen that receives
            // it must read it with getStringExtra.
            i.putExtra("isFromNotification", "true");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.getApplicationContext().startActivity(i);
    }
}

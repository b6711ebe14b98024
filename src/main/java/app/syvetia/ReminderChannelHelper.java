/*
 * Static helpers for reminder notifications: fetch the channel with id ISLAMIC1016, build a
 * high-importance channel with id ISLAMIC1012 and the given name, and register a
 * StopSoundReceiver.
 */
package app.syvetia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.PriviTec.StopSoundReceiver;

public final class ReminderChannelHelper {

    public static NotificationChannel getReminderChannel(NotificationManager manager) {
        return manager.getNotificationChannel("ISLAMIC1016");
    }

    public static NotificationChannel createReminderChannel(String name) {
        return new NotificationChannel("ISLAMIC1012", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void registerReminderReceiver(Context context, StopSoundReceiver receiver, IntentFilter filter, Handler handler) {
        // RECEIVER_NOT_EXPORTED keeps other apps from reaching the receiver, and onReceive runs on
        // the given handler's thread.
        context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_NOT_EXPORTED);
    }
}

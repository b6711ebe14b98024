package channels;

import android.app.NotificationChannel;

/** Readies a prayer channel that is recreated before a notification is posted. */
public final class ChannelHelper {

    /**
     * Like the prayer channels made at start-up, the channel itself plays no sound: the adhan is
     * played through a Ringtone instead.
     */
    public static void prepare(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}

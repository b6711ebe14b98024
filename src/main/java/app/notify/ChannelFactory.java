package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.moon.MoonChannel;

/** Builds the crescent reminder's notification channel under the id that MoonChannel looks up. */
public final class ChannelFactory {
    public static NotificationChannel buildChannel(String name) {
        return new NotificationChannel(MoonChannel.CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}

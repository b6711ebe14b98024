/*
 * Wraps NotificationManager calls: one looks up the channel with id ISLAMIC1027, returning null if
 * it was never created, and one builds a NotificationChannelGroup from an id and a display name
 * without registering it.
 */
package app.settings3;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

public final class NotificationChannels {
    public static NotificationChannel getIslamicChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("ISLAMIC1027");
    }

    public static NotificationChannelGroup createChannelGroup(String islamiclibrary, String islamicnlibraryChnnels) {
        return new NotificationChannelGroup(islamiclibrary, islamicnlibraryChnnels);
    }
}

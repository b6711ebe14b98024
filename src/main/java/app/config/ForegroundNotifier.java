/*
 * Posts the service's notification under id 101, promoting the service to the foreground when
 * asked and otherwise, or when promotion fails, posting it as a plain notification, then refreshes
 * the service's keep-alive state. The outer catch absorbs every Throwable, so running this never
 * throws.
 */
package app.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.MusicService1;

public final class ForegroundNotifier implements Runnable {
    public final MusicService1 service;
    public final boolean foreground;

    public ForegroundNotifier(MusicService1 service, boolean foreground) {
        this.service = service;
        this.foreground = foreground;
    }

    @Override
    public void run() {
        MusicService1 s = service;
        try {
            try {
                Notification n = s.buildNotification();
                boolean promoted = false;
                if (foreground) {
                    try {
                        s.startForeground(101, n);
                        promoted = true;
                    } catch (Throwable ignored) {
                    }
                }
                if (!promoted) {
                    NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.notify(101, n);
                }
            } catch (Exception ignored) {
            }
            // Still runs when building or posting the notification threw an Exception, since the
            // inner catch absorbs it.
            s.updateKeepAlive();
        } catch (Throwable ignored) {
        }
    }
}

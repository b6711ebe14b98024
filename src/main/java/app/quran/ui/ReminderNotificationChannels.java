/*
 * Thin wrappers over platform calls. They look up the reminder notification channel by a fixed id,
 * build a low-importance channel under a fixed id, and create a directory path.
 */
package app.quran.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class ReminderNotificationChannels {
    public static NotificationChannel getReminderChannel(NotificationManager manager) {
        // Returns null when no channel with this id has been registered.
        return manager.getNotificationChannel("ISLAMIC1028");
    }

    public static NotificationChannel createReminderChannel(String name) {
        return new NotificationChannel("ISLAMIC1021", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void createDirectories(Path path, FileAttribute[] attrs) throws IOException {
        // A path that already exists as a directory is not an error. An IOException passes on to
        // the caller.
        Files.createDirectories(path, attrs);
    }
}

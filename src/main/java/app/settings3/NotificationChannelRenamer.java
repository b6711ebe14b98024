/*
 * Renames the notification channel groups and channels already registered with the system to the
 * names in the app's current language. Groups are handled first, then channels, each id mapped
 * through ChannelNames.getChannelNameRes, and only entries whose localized name differs are
 * registered again. The NOTIFICATION_ISLAMIC channel also has any non-empty description cleared.
 * Nothing happens below Android O or with a null context, and every error is swallowed.
 */
package app.settings3;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.List;


public final class NotificationChannelRenamer implements Runnable {
    public final Context ctx;

    public NotificationChannelRenamer(Context ctx) {
        this.ctx = ctx;
    }

    @Override public void run() {
        Context c = ctx;
        // Notification channels and groups exist only from Android O, so earlier versions have
        // nothing to rename.
        if (c == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            Context app = c.getApplicationContext();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;
            Context i18n = LocaleHelper.applyAppLanguage(app);

            List<NotificationChannelGroup> groups = nm.getNotificationChannelGroups();
            if (groups != null) {
                for (NotificationChannelGroup g : groups) {
                    // Groups with unmapped ids get 0, leave want null and are skipped below.
                    int res = ChannelNames.getChannelNameRes(g.getId());
                    String want = null;
                    if (res != 0) {
                        String s = i18n.getString(res).trim();
                        if (!s.isEmpty()) want = s;
                    }
                    if (want == null) continue;
                    String current = g.getName() != null ? g.getName().toString() : "";
                    // Skipping equal names means that after a language change only groups still
                    // showing another language are registered again.
                    if (want.contentEquals(current)) continue;
                    NoOpHelper.doNothing();
                    // Creating a group with an existing id replaces its name, which is how the
                    // rename takes effect.
                    nm.createNotificationChannelGroup(
                            NotificationChannels.createChannelGroup(g.getId(), want));
                }
            }

            List<NotificationChannel> channels = nm.getNotificationChannels();
            // A null channel list ends the run here; groups renamed above keep their new names.
            if (channels == null) return;
            for (NotificationChannel ch : channels) {
                int res = ChannelNames.getChannelNameRes(ch.getId());
                if (res == 0) continue;
                String want = i18n.getString(res).trim();
                if (want.isEmpty()) continue;
                String current = ch.getName() != null ? ch.getName().toString() : "";
                boolean nameNeedsUpdate = !want.contentEquals(current);
                // Set only for NOTIFICATION_ISLAMIC with a non-empty description, so that channel
                // is rewritten even when its name already matches.
                boolean legacyDescPresent = "NOTIFICATION_ISLAMIC".equals(ch.getId())
                        && ch.getDescription() != null && ch.getDescription().length() > 0;
                // Example: a channel already named correctly with no description is left
                // untouched; one with a stale name is renamed and registered again.
                if (!nameNeedsUpdate && !legacyDescPresent) continue;
                ch.setName(want);
                if (legacyDescPresent) {
                    NotificationChannelHelper.clearDescription(ch);
                }
                // Re-creating an existing channel id updates its name and description.
                nm.createNotificationChannel(ch);
            }
        } catch (Throwable ignored) {
        }
    }
}

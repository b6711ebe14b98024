package app.syvetia;

import android.app.NotificationChannelGroup;

// Factory class for notification channel groups
public final class ChannelGroupFactory {
    /**
     * Wraps the platform constructor; id and name pass through unchanged.
     */
    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}

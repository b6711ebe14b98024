package app.place;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import app.dua.AudioPlayerHelper;
import com.pelmemex.FileDownloadService;

public final class SystemServiceHelper {

    // Availability Channel ID
    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    // Audio Focus Listener
    public static AudioFocusRequest.Builder setFocusListener(AudioFocusRequest.Builder b) {
        // Every builder passed in gets the same static listener held by AudioPlayerHelper, so focus
        // changes from all requests reach one handler.
        return b.setOnAudioFocusChangeListener(AudioPlayerHelper.focusListener);
    }

    // Receiver Register
    public static void registerCallbackReceiver(Context c, BroadcastReceiver r, IntentFilter f) {
        // The same flags value is passed here and for the download receiver below, so both
        // registrations behave alike.
        c.registerReceiver(r, f, 4);
    }

    // File Download Receiver Register
    public static void registerDownloadReceiver(FileDownloadService s, FileDownloadService.StopReceiver r, IntentFilter f) {
        s.registerReceiver(r, f, 4);
    }

    // Islamic Notification Channel
    public static NotificationChannel getIslamicChannel(NotificationManager nm) {
        // Returns null until a channel with this ID has been created on this manager.
        return nm.getNotificationChannel("ISLAMIC1001");
    }
}

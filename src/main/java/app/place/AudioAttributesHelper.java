package app.place;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.VibrationEffect;

/** Calls of API 26 (Android O) that the audio, vibration and widget code makes. */
public final class AudioAttributesHelper {

    private AudioAttributesHelper() {
    }

    /** A one-time waveform of the pattern's off/on durations. */
    public static VibrationEffect createWaveform(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }

    /** Asks the launcher to pin the widget; false when it can't. */
    public static boolean requestPinAppWidget(AppWidgetManager manager, ComponentName provider, PendingIntent callback) {
        return manager.isRequestPinAppWidgetSupported() && manager.requestPinAppWidget(provider, null, callback);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}

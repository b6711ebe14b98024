/*
 * Handles the daily verse alarm broadcast. It reloads settings, runs an updater, asks two widgets
 * to refresh, and then may post one notification with today's verse text. Before posting, the
 * alarm must not be stale, verse notifications must be enabled and no verse notification may have
 * been recorded today. Tapping the notification opens the splash screen with a marker extra, and a
 * share action carries the verse id. The next alarm is scheduled last, even when the update or
 * notification steps throw.
 */
package com.Melletix;

import app.quran.ui.DatabaseHelper;

import app.place.AudioBuilderHelper;

import dramerex.VerseEventChannels;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.DortaZa.DVerseArabicWidget;
import com.DortaZa.DVerseLocalisationWidget;

import app.syvetia.AlarmScheduler;

import app.model.Verse;

import app.settings3.NetworkUtils;
import app.settings3.NoOpHelper;
import app.settings3.ChannelVibrationHelper;
import app.settings3.AppSettings;
import app.settings3.SyveTiaUpdater;
import app.settings3.PrayerSettings;
import app.settings3.ChannelNames;
import app.settings3.LocaleHelper;

public class DailyQuranVerseAlarmReceiver extends BroadcastReceiver {
    /**
     * Reassigned and reloaded on every onReceive call.
     */
    public AppSettings settings;
    /**
     * Fetched on first use in showVerseNotification and reused after that.
     */
    public NotificationManager notificationManager;

    /**
     * Builds the same notification in both branches. On API 26+ it also creates channel
     * "ISLAMIC1010" if the channel is missing and passes that id to the builder. The notification
     * is posted under fixed id 1010.
     */
    public final void showVerseNotification(Context context, String verseText, String verseId) {
        // Null or blank text posts nothing, so no empty notification appears.
        if (verseText == null || verseText.trim().isEmpty()) return;
        Log.e("Fire Notification", "get Verse Notification");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;
        PendingIntent pendingIntent;

        // Notification channels exist only from API 26 (O), so older devices skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when the lookup returns null. Its vibration settings
            // therefore apply only at first creation, and an existing channel keeps its own
            // settings.
            if (VerseEventChannels.dailyVerseChannel(notificationManager) == null) {
                NoOpHelper.doNothing();
                NotificationChannel channel = AudioBuilderHelper.build(ChannelNames.getChannelName(context, "ISLAMIC1010", "Daily Verse"));
                ChannelVibrationHelper.enableVibration(channel);
                // Alternates wait and vibrate durations in milliseconds, starting with a wait:
                // wait 100, vibrate 200, wait 300, and so on.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(channel);
            }

            // The channel id must match the one created above, or the notification is not shown on
            // API 26+.
            builder = new NotificationCompat.Builder(context, "ISLAMIC1010");
            Intent notificationIntent = new Intent(context, SplashScreen.class);
            notificationIntent.putExtra("IS_FROM_NOTI_VERSE", "Y");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 1010 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras. FLAG_IMMUTABLE is required from API 31.
            pendingIntent = PendingIntent.getActivity(
                context,
                1010,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            builder.setContentTitle(LocaleHelper.applyAppLanguage(context).getString(R.string.vesre_day))
                   .setColor(context.getResources().getColor(R.color.google_blue))
                   .setSmallIcon(R.drawable.notification_icon_orignal)
                   .setContentText(verseText)
                   .setDefaults(Notification.DEFAULT_ALL)
                   .setAutoCancel(true)
                   .setContentIntent(pendingIntent)
                   .setTicker(verseText)
                   .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        } else {
            // The pre-O builder takes no channel id.
            builder = new NotificationCompat.Builder(context);
            Intent notificationIntent = new Intent(context, SplashScreen.class);
            notificationIntent.putExtra("IS_FROM_NOTI_VERSE", "Y");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            pendingIntent = PendingIntent.getActivity(
                context,
                1010,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            builder.setContentTitle(LocaleHelper.applyAppLanguage(context).getString(R.string.vesre_day))
                   .setColor(context.getResources().getColor(R.color.google_blue))
                   .setSmallIcon(R.drawable.notification_icon_orignal)
                   .setContentText(verseText)
                   .setDefaults(Notification.DEFAULT_ALL)
                   .setAutoCancel(true)
                   .setContentIntent(pendingIntent)
                   .setTicker(verseText)
                   .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }

        // The action "ShareVerse" and request code 1011 keep this pending intent separate from the
        // tap intent, even though both target the same activity. It passes notification id 1010
        // along with the verse id.
        Intent shareIntent = new Intent(context, SplashScreen.class);
        shareIntent.setAction("ShareVerse");
        shareIntent.putExtra("vid", verseId);
        shareIntent.putExtra("IS_FROM_VERSE_SHARE", "Y");
        shareIntent.putExtra("notificationId", 1010);

        PendingIntent sharePendingIntent = PendingIntent.getActivity(
            context.getApplicationContext(),
            1011,
            shareIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The label is localized using the language stored in PrayerSettings.languageType.
        String shareLabel = NetworkUtils.getLocalizedString(context.getApplicationContext(), R.string.strShare, PrayerSettings.languageType);
        NotificationCompat.Action shareAction = new NotificationCompat.Action.Builder(0, shareLabel, sharePendingIntent).build();

        builder.addAction(shareAction);
        Notification notification = builder.build();
        // Because the id is fixed at 1010, a new post replaces a verse notification that is still
        // showing.
        notificationManager.notify(1010, notification);
        
        Log.e("Fire Notification", "Receive Verse Notification");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Settings are loaded before their static fields are read below.
        this.settings = AppSettings.getInstance(context);
        this.settings.loadSettings();
        PrayerSettings.getInstance(context).loadSettings();
        try {
            new SyveTiaUpdater().update(context);
            // Reloaded after the updater runs, so the fields below are read after it.
            this.settings.loadSettings();
            try {
                // Widget refresh failures are swallowed so they cannot block the notification.
                DVerseArabicWidget.scheduleUpdate(context);
                DVerseLocalisationWidget.scheduleUpdate(context);
            } catch (Exception ignored) {
            }
            // Checked in order with short-circuiting. A stale alarm never reaches the setting or
            // the daily-marker check.
            boolean shouldNotify = !AlarmScheduler.isStaleAlarm(intent)
                && AppSettings.quranVerseNeedNotify
                && !AlarmScheduler.wasNotifiedToday(context, "verse");
            if (shouldNotify) {
                // Today is marked before posting. If posting then fails, no second verse
                // notification is sent that day.
                AlarmScheduler.markNotifiedToday(context, "verse");
                // The stored verse is the fallback when the database has no usable verse for
                // today.
                String displayText = AppSettings.quranVerse;
                try {
                    Verse dbVerse = new DatabaseHelper(context).getTodaysVerse();
                    if (dbVerse != null && dbVerse.text != null && !dbVerse.text.trim().isEmpty()) {
                        displayText = dbVerse.text;
                    }
                } catch (Exception e) {
                    // A database failure leaves displayText at the stored verse.
                    e.toString();
                }
                this.showVerseNotification(context, displayText, AppSettings.homeVerseId);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Kept outside the try so the next alarm is still set after any caught failure.
        AlarmScheduler.scheduleQuranVerseAlarm(context);
    }
}

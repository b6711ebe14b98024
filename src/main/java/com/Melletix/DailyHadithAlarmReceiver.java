/*
 * Handles the daily hadith alarm by refreshing the stored daily hadith, asking the hadith widget
 * to update, and posting a hadith notification, then setting the next alarm. onReceive posts only
 * when three checks pass: the intent is not a stale alarm, the hadithNeedNotify setting is on, and
 * AlarmScheduler has no "hadith" mark for today. The text is the verse database's entry for today,
 * or the hadith held in AppSettings if that entry is missing or blank. showHadithNotification
 * builds the notification with a channel on API 26 and up and without one below. Both versions
 * open SplashScreen on tap and carry a Share action.
 */
package com.Melletix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.DortaZa.DHadithWidget;

import androidx.core.app.NotificationCompat;

import app.handlers.IslamicChannelHelper;
import app.handlers.NudgeChannelHelper;

import app.syvetia.AlarmScheduler;

import app.model.Verse;

import app.settings3.AppSettings;
import app.settings3.ChannelNames;
import app.settings3.HadithNotifier;
import app.settings3.LocaleHelper;
import app.settings3.NoOpHelper;
import app.settings3.ChannelVibrationHelper;
import app.settings3.VerseDatabase;

public class DailyHadithAlarmReceiver extends BroadcastReceiver {

    public AppSettings appSettings;
    /**
     * Looked up on the first notification and then reused by later calls on the same receiver
     * instance.
     */
    public NotificationManager notificationManager;

    @Override
    public final void onReceive(Context context, Intent intent) {

        appSettings = AppSettings.getInstance(context);

        appSettings.loadSettings();
        try {

            new HadithNotifier().showDailyHadith(context);
            // Reload settings after refresh
            appSettings.loadSettings();
            try {
                // Any widget failure is swallowed here, so it cannot stop the notification
                // decision below.
                DHadithWidget.scheduleUpdate(context);
            } catch (Exception ignored) {
            }
            // ONLY show notification if not stale AND allowed AND not already shown today
            if (!AlarmScheduler.isStaleAlarm(intent)
                    && AppSettings.hadithNeedNotify
                    && !AlarmScheduler.wasNotifiedToday(context, "hadith")) {
                // The mark is set before the text is read or the notification is built, so a
                // failure after this point still counts as today's notification and a later
                // delivery the same day posts nothing.
                AlarmScheduler.markNotifiedToday(context, "hadith");

                // Fallback text. It is replaced only by a non-blank verse, so a database error or
                // a verse whose text is "   " leaves homeHadith in place.
                String hadithContent = AppSettings.homeHadith;
                try {
                    VerseDatabase dbHelper = VerseDatabase.getInstance(context);
                    dbHelper.openDatabase();
                    Verse vw = dbHelper.getTodayVerse();
                    if (vw != null && vw.text != null && !vw.text.trim().isEmpty()) {
                        hadithContent = vw.text;
                    }
                } catch (Exception ignored) {
                    ignored.toString();
                }
                showHadithNotification(context, hadithContent, AppSettings.homeHadithId);
            }
        } catch (Exception ex) {
            // Failures from the refresh or from posting end here, and control still falls through
            // to the reschedule below.
            ex.printStackTrace();
        }
        // Reschedule daily alarm
        AlarmScheduler.scheduleHadithAlarm(context);
    }

    public final void showHadithNotification(Context context, String hadithText, String hadithId) {
        // A null or blank text posts nothing, and the caller has already marked today as notified.
        if (hadithText == null || hadithText.trim().isEmpty())
            return;
        Log.e("Fire Notification", "get Hadith Notification");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder nb;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "ISLAMIC1011";
            // The channel is created only when the lookup returns null. Once a channel exists,
            // Android keeps its sound and vibration settings, so the pattern below takes effect
            // only at creation.
            if (NudgeChannelHelper.getIslamicChannel(notificationManager) == null) {
                NoOpHelper.doNothing();
                String channelName = ChannelNames.getChannelName(context, CHANNEL_ID, "Daily Hadith");
                NotificationChannel mChannel = IslamicChannelHelper.createIslamicChannel(channelName);
                ChannelVibrationHelper.enableVibration(mChannel);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
            }
            nb = new NotificationCompat.Builder(context, CHANNEL_ID);

            Intent it = new Intent(context, SplashScreen.class);
            it.putExtra("IS_FROM_NOTI_HADITH", "Y");

            it.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

            // FLAG_CANCEL_CURRENT replaces any earlier tap intent with request code 1011 so the
            // new extras are used. FLAG_IMMUTABLE is required for API 31 and up.
            PendingIntent intent = PendingIntent.getActivity(context, 1011, it,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

            String dailyHadithTitle = LocaleHelper.applyAppLanguage(context).getString(R.string.dailyhadith);
            nb.setContentTitle(dailyHadithTitle);
            nb.setColor(context.getResources().getColor(R.color.google_blue));
            nb.setSmallIcon(R.drawable.notification_icon_orignal);
            nb.setContentText(hadithText);
            nb.setDefaults(Notification.DEFAULT_ALL);
            nb.setAutoCancel(true);
            nb.setContentIntent(intent);
            nb.setTicker(hadithText);
            nb.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        } else {
            // Before API 26 there are no channels, so a null channel id is accepted and the
            // builder's own vibration and defaults apply.
            nb = new NotificationCompat.Builder(context, (String) null);

            Intent it = new Intent(context, SplashScreen.class);
            it.putExtra("IS_FROM_NOTI_HADITH", "Y");
            it.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            PendingIntent intent = PendingIntent.getActivity(context, 1011, it,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

            String dailyHadithTitle2 = LocaleHelper.applyAppLanguage(context).getString(R.string.hadithdaily);
            nb.setContentTitle(dailyHadithTitle2);
            nb.setColor(context.getResources().getColor(R.color.google_blue));
            nb.setSmallIcon(R.drawable.notification_icon_orignal);
            nb.setContentText(hadithText);
            nb.setDefaults(Notification.DEFAULT_ALL);
            nb.setAutoCancel(true);
            nb.setContentIntent(intent);
            nb.setTicker(hadithText);
            nb.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }

        Intent it2 = new Intent(context, SplashScreen.class);
        // The action sets this PendingIntent apart from the quote notification's tap, which also
        // uses request code 1012.
        it2.setAction("ShareHadith");
        // The id passed in is AppSettings.homeHadithId, not the id of the verse whose text may
        // have replaced it.
        it2.putExtra("vid", hadithId);
        it2.putExtra("IS_FROM_HADITH_SHARE", "Y");
        it2.putExtra("notificationId", 1011);
        PendingIntent intent2 = PendingIntent.getActivity(context.getApplicationContext(), 1012, it2,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        String strShare = LocaleHelper.applyAppLanguage(context).getString(R.string.strShare);
        NotificationCompat.Action action1 = new NotificationCompat.Action.Builder(0, strShare, intent2).build();
        nb.addAction(action1);

        Notification n = nb.build();
        // A fixed id of 1011 makes each new hadith notification replace the previous one instead
        // of stacking. The share intent carries the same id.
        notificationManager.notify(1011, n);
        Log.e("Fire Notification", "Receive Hadith Notification");

    }

}

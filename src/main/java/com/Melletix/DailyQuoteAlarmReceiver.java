/*
 * Handles the daily quote alarm by refreshing the home quote, posting a quote notification, and
 * then setting the next alarm. onReceive posts only when the intent is not a stale alarm, the
 * quoteNeedNotify setting is on, and AlarmScheduler has no "quote" mark for today. The text is the
 * verse QuoteDatabaseHelper reports as displayed, falling back to AppSettings.homeQuote.
 * showQuoteNotification builds the notification with a channel on API 26 and up and without one
 * below. Tapping opens SplashScreen, and the Share action does too, with the quote id.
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

import androidx.core.app.NotificationCompat;

import app.syvetia.AlarmScheduler;
import app.syvetia.ReminderChannelHelper;
import app.syvetia.SystemNotificationHelper;

import app.boxes.QuoteDatabaseHelper;

import app.model.Verse;

import app.settings3.AppSettings;
import app.settings3.ChannelNames;
import app.settings3.HomeQuoteUpdater;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.NoOpHelper;
import app.settings3.ChannelVibrationHelper;
import app.settings3.PrayerSettings;

public class DailyQuoteAlarmReceiver extends BroadcastReceiver {

    public AppSettings appSettings;
    /**
     * Looked up the first time a notification is shown and reused afterwards on this receiver
     * instance.
     */
    public NotificationManager notificationManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The whole refresh and notify sequence is inside one try block, and its catch does
        // nothing, so any failure skips posting silently while the reschedule after the block
        // still runs.
        try {
            appSettings = AppSettings.getInstance(context);

            appSettings.loadSettings();

            new HomeQuoteUpdater().refresh(context);
            // Reload settings after refresh
            appSettings.loadSettings();

            // ONLY show notification if not stale AND allowed AND not already shown today
            if (!AlarmScheduler.isStaleAlarm(intent)
                    && AppSettings.quoteNeedNotify
                    && !AlarmScheduler.wasNotifiedToday(context, "quote")) {
                // The mark is set before the notification is built. If building throws, the day is
                // still counted and no retry happens on a later delivery that day.
                AlarmScheduler.markNotifiedToday(context, "quote");

                // homeQuote is the fallback. A displayed verse replaces it only when its text has
                // non-whitespace content, and a database exception keeps the fallback.
                String quoteContent = AppSettings.homeQuote;
                try {
                    QuoteDatabaseHelper db = new QuoteDatabaseHelper(context);
                    Verse vw = db.getDisplayedVerse();
                    if (vw != null && vw.text != null && !vw.text.trim().isEmpty()) {
                        quoteContent = vw.text;
                    }
                } catch (Exception ignored) {
                    ignored.toString();
                }
                // homeQuoteId is passed even when the text came from the database verse.
                showQuoteNotification(context, quoteContent, AppSettings.homeQuoteId);
            }

        } catch (Exception ex) {
        }
        // Reschedule daily alarm
        AlarmScheduler.scheduleQuoteAlarm(context);
    }

    public final void showQuoteNotification(Context context, String quoteText, String quoteId) {
        // Blank text returns before anything is posted, although today has already been marked.
        if (quoteText == null || quoteText.trim().isEmpty())
            return;
        Log.e("Fire Notification", "get Quote Notification");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder nb;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "ISLAMIC1012";
            // The channel is created only if the lookup finds none. Android ignores later changes
            // to the vibration of an existing channel, so the pattern here applies only when the
            // channel is first made.
            if (SystemNotificationHelper.getDailyChannel(notificationManager) == null) {
                NoOpHelper.doNothing();
                String channelName = ChannelNames.getChannelName(context, CHANNEL_ID, "Daily Quote");
                NotificationChannel mChannel = ReminderChannelHelper.createReminderChannel(channelName);
                ChannelVibrationHelper.enableVibration(mChannel);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
            }
            nb = new NotificationCompat.Builder(context, CHANNEL_ID);

            Intent it = new Intent(context, SplashScreen.class);
            it.putExtra("IS_FROM_NOTI_QUOTE", "Y");

            it.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

            // Request code 1012 together with FLAG_CANCEL_CURRENT replaces the tap intent of any
            // earlier quote notification. The immutable flag is mandatory from API 31.
            PendingIntent intent = PendingIntent.getActivity(context, 1012, it,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

            String quoteOfDayTitle = LocaleHelper.applyAppLanguage(context).getString(R.string.QuoteDay);
            nb.setContentTitle(quoteOfDayTitle);
            nb.setColor(context.getResources().getColor(R.color.google_blue));
            nb.setSmallIcon(R.drawable.notification_icon_orignal);
            nb.setContentText(quoteText);
            nb.setDefaults(Notification.DEFAULT_ALL);
            nb.setAutoCancel(true);
            nb.setContentIntent(intent);
            nb.setTicker(quoteText);
            nb.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        } else {
            // Builders without a channel are only reached below API 26, where the channel id is
            // ignored.
            nb = new NotificationCompat.Builder(context, (String) null);

            Intent it = new Intent(context, SplashScreen.class);
            it.putExtra("IS_FROM_NOTI_QUOTE", "Y");
            it.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            PendingIntent intent = PendingIntent.getActivity(context, 1012, it,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

            String quoteOfDayTitle2 = LocaleHelper.applyAppLanguage(context).getString(R.string.QuoteDay);
            nb.setContentTitle(quoteOfDayTitle2);
            nb.setColor(context.getResources().getColor(R.color.google_blue));
            nb.setSmallIcon(R.drawable.notification_icon_orignal);
            nb.setContentText(quoteText);
            nb.setDefaults(Notification.DEFAULT_ALL);
            nb.setAutoCancel(true);
            nb.setContentIntent(intent);
            nb.setTicker(quoteText);
            nb.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }

        Intent it2 = new Intent(context, SplashScreen.class);
        // The action and request code 1013 keep this share intent separate from the tap intent
        // above, which uses request code 1012.
        it2.setAction("ShareQuote");
        it2.putExtra("vid", quoteId);
        it2.putExtra("IS_FROM_QUOTE_SHARE", "Y");
        it2.putExtra("notificationId", 1012);
        PendingIntent intent2 = PendingIntent.getActivity(context.getApplicationContext(), 1013, it2,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        // The share label is looked up for PrayerSettings.languageType through NetworkUtils rather
        // than through LocaleHelper.
        String strShare = NetworkUtils.getLocalizedString(context.getApplicationContext(),
                R.string.strShare, PrayerSettings.languageType);
        NotificationCompat.Action action1 = new NotificationCompat.Action.Builder(0, strShare, intent2).build();
        nb.addAction(action1);

        Notification n = nb.build();
        // Posting under fixed id 1012 replaces yesterday's quote notification if it is still
        // showing. The share extra "notificationId" carries the same number.
        notificationManager.notify(1012, n);
        Log.e("Fire Notification", "Receive Quote Notification");

    }

}

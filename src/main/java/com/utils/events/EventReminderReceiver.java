/*
 * Handles an alarm broadcast by posting reminder notifications for enabled events on a target day:
 * today for the default "day" slot and tomorrow for "eve". onReceive reads the slot and trigger
 * time, then hands the work to a background thread through goAsync. showReminders checks
 * AlarmUtils.isEnabled, the alarm's freshness and the slot's last run, computes the target day's
 * Hijri date, collects matching bundled and custom events, and posts one notification for each.
 * After every run, whether it succeeded or not, the default reminders are scheduled again and the
 * pending broadcast is finished.
 */
package com.utils.events;

import dramerex.VerseEventChannels;
import dramerex.StringJoin;
import dramerex.JoinAndToday;

import alarms.AlarmUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import app.settings3.ChannelNames;
import app.settings3.CustomEventStore;
import app.settings3.EventDatabaseHelper;
import app.settings3.NetworkUtils;
import app.settings3.NoOpHelper;
import app.settings3.ChannelVibrationHelper;
import app.settings3.PrayerSettings;
import app.settings3.RecordInfo;

import androidx.core.app.NotificationCompat;

import hijri.HijriConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.syvetia.ReminderChannelHelper;

import app.format2.ReminderUtils;

/**
 * Shows event reminder notifications for events falling today or, for the "eve" slot, tomorrow.
 * Bundled events are matched on the Hijri date; custom events on the Hijri or Gregorian date.
 */
public class EventReminderReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) return;
        // The background thread works with the application context.
        Context appContext = context.getApplicationContext();
        // A missing intent or extra falls back to "day"; any slot other than "eve" targets today,
        // and each slot string keeps its own last-run entry.
        final String slot = (intent != null && intent.hasExtra("com.PriteDex.extra.EVENT_SLOT"))
                ? intent.getStringExtra("com.PriteDex.extra.EVENT_SLOT")
                : "day";
        final boolean stale;
        if (intent != null) {
            // An alarm counts as stale when it fires more than 6 hours (21,600,000 ms) after its
            // recorded trigger time; a missing or zero trigger time never counts as stale.
            long triggerAt = intent.getLongExtra("com.PriteDex.extra.TRIGGER_AT", 0);
            stale = triggerAt > 0 && (System.currentTimeMillis() - triggerAt) > 6 * 60 * 60 * 1000L;
        } else {
            stale = false;
        }
        // Database work runs on a background thread.
        final BroadcastReceiver.PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    showReminders(EventReminderReceiver.this, appContext, slot, stale);
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    try {
                        // Rescheduling runs even when showReminders failed or returned early, and
                        // it runs before finish so that it completes while the broadcast is still
                        // held.
                        ReminderUtils.scheduleDefaultReminders(appContext);
                    } catch (Throwable ignore) {}
                    try {
                        pendingResult.finish();
                    } catch (Throwable ignore) {}
                }
            }
        }, "event-reminder").start();
    }

    /** Runs on a background thread. */
    public static void showReminders(EventReminderReceiver receiver, Context context, String slot, boolean stale) {
        try {
            // Returning here still leads to rescheduling in the caller; a stale alarm is dropped
            // without touching the last-run record.
            if (!AlarmUtils.isEnabled(context) || stale) return;
            SharedPreferences lastRunPrefs = context.getApplicationContext().getSharedPreferences("event_reminders", Context.MODE_PRIVATE);
            String todayStr = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
            // The stored date for this slot is compared with today's yyyy-MM-dd string. The new
            // date is written before any event work, so a run that fails later is not repeated
            // while the stored date still equals today's.
            String lastRun = lastRunPrefs.getString("last_run_" + slot, "");
            if (todayStr.equals(lastRun)) return;
            lastRunPrefs.edit().putString(StringJoin.join("last_run_", slot), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).apply();

            final boolean isOneDayBefore = "eve".equals(slot);
            final List<EventFinder.NotificationItem> reminders = new ArrayList<EventFinder.NotificationItem>();

            final java.util.Calendar cal = new GregorianCalendar();
            // For "eve" the target day is tomorrow, so the text says tomorrow and Gregorian custom
            // events are compared with tomorrow's date.
            int dayOffset = isOneDayBefore ? 1 : 0;
            cal.add(Calendar.DAY_OF_YEAR, dayOffset);
            int correction;
            try {
                correction = PrayerSettings.getHijriAdjust(context);
            } catch (Exception ex) {
                correction = PrayerSettings.hijriCorrectionDay;
            }
            // Hijri date of the target day, with the user's correction applied
            int hMonth, hDate, hYear;
            try {
                HijriConverter hijri = HijriConverter.getInstance();
                // As in EventFinder, the day after the target day is shifted by the correction
                // before conversion, so correction -1 converts the target day itself. A conversion
                // failure abandons the whole run.
                java.util.Calendar hijriDate = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE) + 1);
                hijriDate.add(Calendar.DAY_OF_YEAR, correction);
                int[] h = HijriConverter.toHijri(
                        hijriDate.get(Calendar.YEAR), hijriDate.get(Calendar.MONTH) + 1, hijriDate.get(Calendar.DATE));
                hDate = h[0];
                hMonth = h[1];
                hYear = h[2];
                hijriDate.get(Calendar.DAY_OF_WEEK);
            } catch (Exception e) {
                return;
            }

            // Bundled rows use text as the Hijri day and url as the Hijri month, and they match on
            // day and month only, so they recur every Hijri year; index 0 rows are skipped.
            final Set<Integer> bundledCodes = AlarmUtils.getEnabledIds(context, "bundled_on");
            if (!bundledCodes.isEmpty()) {
                EventDatabaseHelper eventDb = null;
                try {
                    eventDb = new EventDatabaseHelper(context);
                    eventDb.prepareDatabase();
                    eventDb.openDatabase();
                    ArrayList<RecordInfo> events = eventDb.getEvents();
                    for (RecordInfo r : events) {
                        if (r.index == 0) continue;
                        if (!bundledCodes.contains(r.index)) continue;
                        int eventDate = Integer.parseInt(r.text);
                        int eventMonth = Integer.parseInt(r.url);
                        if (eventDate != hDate || eventMonth != hMonth) continue;
                        // Bundled notification ids are index + 30000; for example, index 12 gives
                        // 30012, which also serves as the PendingIntent request code.
                        reminders.add(new EventFinder.NotificationItem(r.name, r.index + 30000));
                    }
                } catch (Exception ignore) {
                } finally {
                    if (eventDb != null) {
                        try { eventDb.close(); } catch (Exception ignore) {}
                    }
                }
            }

            // Custom events: check date (Hijri or Gregorian) and add reminder
            final Set<Integer> customIds = AlarmUtils.getEnabledIds(context, "custom_on");
            if (!customIds.isEmpty()) {
                CustomEventStore customStore = null;
                Cursor c = null;
                try {
                    customStore = new CustomEventStore(context);
                    c = customStore.getReadableDatabase().rawQuery("SELECT id, event_name, date FROM custom_event", null);
                    while (c != null && c.moveToNext()) {
                        int id = c.getInt(0);
                        if (!customIds.contains(id)) continue;
                        String name = c.getString(1);
                        String dateStr = c.getString(2);
                        if (name == null || dateStr == null) continue;
                        // Dates are "<prefix>:<year> <month> <day>" or plain "<year> <month>
                        // <day>", and only the prefix HJ marks a Hijri date. For "HJ:1446 9 1" the
                        // fields are 1446, 9 and 1; the year is ignored, so it matches day 1 of
                        // month 9 in any Hijri year.
                        int sep = dateStr.indexOf(':');
                        boolean isHijri = sep > 0 && "HJ".equals(dateStr.substring(0, sep));
                        String datePart = sep >= 0 ? dateStr.substring(sep + 1) : dateStr;
                        String[] parts = datePart.trim().split("\\s+");
                        if (parts.length < 3) continue;
                        int year = Integer.parseInt(parts[0]);
                        int month = Integer.parseInt(parts[1]);
                        int day = Integer.parseInt(parts[2]);
                        boolean match;
                        if (isHijri) {
                            match = (day == hDate && month == hMonth);
                        } else {
                            // Gregorian custom dates must match the year too, so they fire only in
                            // that year; Calendar.MONTH is zero-based, hence the +1.
                            int gDay = cal.get(Calendar.DATE);
                            int gMonth = cal.get(Calendar.MONTH) + 1;
                            int gYear = cal.get(Calendar.YEAR);
                            match = (day == gDay && month == gMonth && year == gYear);
                        }
                        // Custom ids map to id % 1000 + 31000; for example, id 1234 gives 31234.
                        if (match) reminders.add(new EventFinder.NotificationItem(name, id % 1000 + 31000));
                    }
                } catch (Exception ignore) {
                } finally {
                    if (c != null) try { c.close(); } catch (Exception ignore) {}
                    if (customStore != null) try { customStore.close(); } catch (Exception ignore) {}
                }
            }

            for (EventFinder.NotificationItem item : reminders) {
                // Each notification is built in its own try, so one failure does not stop the
                // rest.
                try {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager == null) continue;
                    String message = NetworkUtils.getLocalizedString(context,
                            isOneDayBefore ? R.string.event_reminder_tomorrow : R.string.event_reminder_today,
                            PrayerSettings.languageType);

                    NotificationCompat.Builder builder;
                    NotificationChannel channel = null;
                    // Android 8.0 and later require a channel. One is created only when
                    // ReminderChannelHelper finds none, and the builder posts to the ISLAMIC1016
                    // channel id; older versions take no channel id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (ReminderChannelHelper.getReminderChannel(notificationManager) == null) {
                            NoOpHelper.doNothing();
                            channel = VerseEventChannels.newEventsChannel(ChannelNames.getChannelName(context, "ISLAMIC1016", "Islamic Events"));
                            ChannelVibrationHelper.enableVibration(channel);
                            notificationManager.createNotificationChannel(channel);
                        }
                        builder = new NotificationCompat.Builder(context, "ISLAMIC1016");
                    } else {
                        builder = new NotificationCompat.Builder(context, (String) null);
                    }

                    Intent intent = new Intent(context, SplashScreen.class);
                    intent.putExtra("IS_FROM_NOTI_EVENT", "Y");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Using the notification id as the request code gives each event its own
                    // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of a matching one,
                    // and FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, item.notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    builder.setContentTitle(item.title);
                    builder.setContentText(message);
                    builder.setSmallIcon(R.drawable.notification_icon_orignal);
                    builder.setColor(context.getResources().getColor(R.color.google_blue));
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.setBigContentTitle(item.title);
                    bigTextStyle.bigText(message);
                    builder.setStyle(bigTextStyle);
                    builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    builder.setAutoCancel(true);
                    builder.setContentIntent(pendingIntent);
                    // Posting with an id that is already showing replaces that notification rather
                    // than adding a second one.
                    notificationManager.notify(item.notificationId, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

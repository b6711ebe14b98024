package com.PriviTec;

import dramerex.PrefixJoin;
import dramerex.LabelPrinter;
import dramerex.LinearStepAndBuilder;
import dramerex.SineAndJoin;

import app.store.DailyChannelGroup;
import app.store.FastingChannelGroup;

import app.prayer.model.TimeFormatter;

import app.syvetia.ChannelGroupFactory;
import app.syvetia.ReminderChannelHelper;

import app.format2.ReminderUtils;

import app.widget.tasks.WidgetRefresher;

import app.prayer.ipc.TimeZoneUtils;

import app.prayer.result.PrayerSchedule;

import app.config.HijriOffset;
import app.config.NotificationChannelConfig;
import app.config.RemoteConfig;
import app.config.VolumeChangeReceiver;

import app.alarm.ChannelFactory;
import app.alarm.JumuahReminder;
import app.alarm.PrayerAlarmScheduler;
import app.alarm.PreAdhanReminder;
import app.alarm.QiyamReminder;

import app.settings3.AdhanHelper;
import app.settings3.ChannelNames;
import app.settings3.ExactAlarmHelper;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.NoOpHelper;
import app.settings3.ChannelVibrationHelper;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.SuhoorIftarModeHelper;

import app.store.DailyChannelGroup;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriteDex.bedtime;
import com.MusicService1;
import com.Garvalix.QuranAudioSession;
import com.Mirefen.v2.ZakatReminder;
import com.utils.moon.CrescentReminder;
import com.utils.tracker.FastReminder;
import com.utils.widgets.PrayerWidgetUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.FileProvider;

import channels.ChannelHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import hijri.HijriConverter;
import hijri.HijriDate;

/**
 * Its fields are filled while one broadcast is handled: onReceive stores the context and wake
 * lock, refreshPrayerTimes fills the times, and the sound URIs and bedtime flag are set just
 * before a notification is posted. The static fields outlive a single broadcast.
 */
public class PTReciver extends BroadcastReceiver {
    /**
     * Set on every onReceive call. Every instance method reads it, so none of them can be called
     * before a broadcast has arrived.
     */
    public Context context ;
    /**
     * Acquired fresh in onReceive. It is released by releaseWakeLock in the worker's finally
     * block, and earlier by whichever notification path posts first. All three places check
     * isHeld, so a second release does nothing.
     */
    public PowerManager.WakeLock wakeLock  ;
    public PrayerSettings settings ;
    /**
     * Filled on demand by firePrayerNotification. showPrayerNotification posts nothing while this
     * field is still null.
     */
    public NotificationManager notificationManager ;

    /**
     * adhanUri is set by setAdhanPosition, or cleared, just before each notification, and
     * showPrayerNotification plays it. reminderUri holds the iftar beep, which the pre-O path uses
     * as the notification sound.
     */
    public Uri adhanUri , reminderUri ;

    /**
     * At most one screen-state stop receiver is kept registered. showPrayerNotification
     * unregisters the previous one before it registers a new one.
     */
    public static StopSoundReceiver stopSoundReceiver ;

    /**
     * Static, so a broadcast handled by a different instance can still stop an adhan that is
     * already playing. Each writer stops the previous ringtone before it replaces it.
     */
    public static Ringtone currentRingtone ;
    /**
     * Filled by refreshPrayerTimes. Slot 0 is Fajr, 1 sunrise, 2 Dhuhr, 3 Asr, 5 Maghrib and 6
     * Isha, and slot 4 is not read here.
     */
    public TimeFormatter[] prayerTimes ;
    public PrayerSchedule timeTracker;

    /**
     * Worked out in firePrayerAlarm from Fajr minus the imsak offset and Isha plus one hour.
     * scheduleAlarm uses the same helpers, so the armed time and the compared time agree.
     */
    public long suhoorHour, suhoorMinute , bedtimeHour, bedtimeMinute ;

    /**
     * Set only by the bedtime branch. It makes firePrayerNotification open the bedtime screen, and
     * firePrayerNotification sets it back to false at its end.
     */
    public Boolean isBedtime = Boolean.FALSE ;

    // Looper thread, created once, on which the screen-state receiver is delivered instead of the main thread.
    public static Handler screenHandler;
    /**
     * synchronized, so two worker threads that arrive together cannot start two looper threads.
     * The thread is started once and kept for the life of the process, and every screen-state
     * receiver registration shares it.
     */
    public static synchronized Handler getScreenHandler() {
        if (screenHandler == null) {
            HandlerThread t = new HandlerThread("PTReciver-screen");
            t.start();
            screenHandler = new Handler(t.getLooper());
        }
        return screenHandler;
    }

    // Alarm actions that themselves say which prayer they fire for.
    public static final HashSet<String> PRAYER_ALARM_ACTIONS = new HashSet<>(
            Arrays.asList(
                "islamProFree_fazarAlarmForFree",
                "islamProFree_SUHOOR_ALARMForFree",
                "islamProFree_SUNRISE_ALARMForFree",
                "islamProFree_DHUHR_ALARMForFree",
                "islamProFree_ASR_ALARMForFree",
                "islamProFree_MAGHRIB_ALARMForFree",
                "islamProFree_ISHA_ALARMForFree",
                "islamProFree_BADTIMEForFree",
                "islamProFree_IFTTAR_ALARMForFree",
                "islamProFree_JUMUALKAFForFree",
                "islamProFree_PREFAJR_ALARMForFree",
                "islamProFree_PREDHUHR_ALARMForFree",
                "islamProFree_PREASR_ALARMForFree",
                "islamProFree_PREMAGHRIB_ALARMForFree",
                "islamProFree_PREISHA_ALARMForFree",
                "islamProFree_PRESUNRISE_ALARMForFree",
                "islamProFree_QIYAM_ALARMForFree",
                "islamProFree_PREQIYAM_ALARMForFree",
                "islamProFree_JUMUAHEVE_ALARMForFree",
                "islamProFree_JUMUAHMORN_ALARMForFree"));

    // Difference between the armed time and the calculated time above which a warning is logged.
    private static final int EXTRA_DRIFT_TOLERANCE_MINUTES = 2;

    /**
     * Returns {@code true} when this alarm should fire for the prayer given by {@code actionsForThisTime}.
     * For a prayer alarm the action decides; a time that disagrees with the calculated one is only logged.
     * Any other alarm must match the calculated time exactly.
     */
    public static boolean isAlarmDue(String alarmAction, int actualHour, int actualMinute,
                                      long expectedHour, long expectedMinute,
                                      String... actionsForThisTime) {
        // An action outside the prayer set carries no prayer of its own, so it fires a branch only
        // when the armed time equals the calculated time to the minute. For example, 05:30 against
        // a calculated 05:31 returns false.
        if (!PRAYER_ALARM_ACTIONS.contains(alarmAction)) {
            return actualHour == expectedHour && actualMinute == expectedMinute;
        }
        // A prayer alarm counts only for the checks that list its own action. The Maghrib and
        // Iftar checks each list both actions, so either alarm passes both checks, and the
        // persisted fired flags keep each notification to a single post.
        boolean thisPrayersYet = false;
        for (String a : actionsForThisTime) {
            if (alarmAction.equals(a)) { thisPrayersYet = true; break; }
        }
        if (!thisPrayersYet) return false;

        // The distance is taken around midnight. For example, an alarm armed at 23:59 against a
        // calculated 00:01 gives |1439 − 1| = 1438, then 1438 % 1440 = 1438, then min(1438, 2) =
        // 2, which is within tolerance, so nothing is logged.
        int drift = Math.abs((actualHour * 60 + actualMinute) - (int) (expectedHour * 60 + expectedMinute));
        drift %= 24 * 60;
        drift = Math.min(drift, 24 * 60 - drift);
        // The drift only produces a warning. Once the action matches, the method returns true
        // however far the times differ.
        if (drift > EXTRA_DRIFT_TOLERANCE_MINUTES) {
            Log.w("PTReciver", String.format(Locale.US,
                    "%s was armed for %02d:%02d but is calculated now at %02d:%02d (%d minutes apart). "
                            + "Firing it anyway - the alarm itself says which prayer this is.",
                    alarmAction, actualHour, actualMinute, expectedHour, expectedMinute, drift));
        }
        return true;
    }
    /**
     * Registered just before an adhan starts to play. The stop receiver in showPrayerNotification
     * unregisters it, and a failure there is ignored.
     */
    public final VolumeChangeReceiver volumeReceiver = new VolumeChangeReceiver();
    /**
     * The untouched "H:M" text of the last notification. minutesUntil falls back to it when the
     * formatted 12-hour text cannot be parsed.
     */
    public String lastTimeText;
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;

        // Acquire wake lock for the duration
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock keeps the CPU running until the worker thread is done.
        // ACQUIRE_CAUSES_WAKEUP also turns the screen on when the lock is taken.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "PrayerApp:AlarmWakeLock");
        // The 60-second timeout caps how long the lock can be held if no release is ever reached.
        // Without the permission, the failure is logged and handling goes on without a lock.
        try { wakeLock.acquire(60 * 1000L); } catch (SecurityException e) { Log.e("PTReciver", "no WAKE_LOCK permission", e); }
        settings = PrayerSettings.getInstance(context);
        // Settings are loaded before anything else, because the dispatch and the notification code
        // read the static PrayerSettings fields directly.
        PrayerSettings.loadSettings();
        final String action = intent.getAction();
        // A broadcast without an action is dropped before goAsync, so there is nothing to finish
        // and only the lock needs releasing.
        if (action == null) { releaseWakeLock(); return; }
        // Pre-adhan reminders and Qiyam show their own notifications; every other alarm starts the
        // foreground service.
        if (!action.equals(Intent.ACTION_BOOT_COMPLETED) && !action.equals(Intent.ACTION_MY_PACKAGE_REPLACED) && !action.equals(Intent.ACTION_TIME_CHANGED) && !action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            boolean isPreReminder = false;
            // Checks whether the action is one of the pre-adhan reminder actions. Those reminders,
            // like Qiyam, post their own notifications and skip the foreground service.
            for (String preAction : PreAdhanReminder.ALARM_ACTIONS) if (preAction.equals(action)) { isPreReminder = true; break; }
            if (!isPreReminder && !"islamProFree_QIYAM_ALARMForFree".equals(action)) {
                // If the service fails to start, the error is only logged, and the dispatch below
                // still runs.
                try { MusicService1.start3(context); }
                catch (Exception e) { Log.e("MusicService1", "Unable to start foreground service", e); }
            }
        }
        // The work runs off the main thread, bracketed by goAsync(), with the wake lock held until it is done.
        final String name = intent.getStringExtra("name") != null ? intent.getStringExtra("name") : action;
        // The time extra is read now, on the calling thread. Alarms armed by scheduleAlarm carry
        // it as unpadded "hour:minute", for example "5:7".
        final String timeExtra = intent.getStringExtra("time");
        // goAsync keeps the broadcast alive after onReceive returns. The PendingResult must be
        // finished exactly once, which the finally block below takes care of.
        final BroadcastReceiver.PendingResult pendingResult = goAsync();
        // A new named thread is started for each broadcast, so the prayer calculation and the
        // notification work never run on the main thread.
        new Thread(() -> {
            try {
                // Any missing notification channel makes all of them get created again before a
                // notification can be posted on one.
                if (hasAllNotificationChannels(context) == false) {
                    createAllChannels(context);
                }
                // Passes this instance so the static dispatcher works on the fields of this
                // broadcast.
                dispatchPrayerBroadcast(this, context, action, name, timeExtra);
            } catch (Throwable t) {
                Log.e("PTReciver", "prayer broadcast failed: " + action, t);
            } finally {
                // Runs also when the dispatch ends in an early return.
                PTReciver.this.releaseWakeLock();
                // A failure to finish is swallowed so that it cannot escape the worker thread.
                try { pendingResult.finish(); } catch (Exception ignored) { }
            }
        }, "PTReciver-" + action).start();
    }

    /**
     * Dispatches the prayer broadcast to the per-prayer handler. Runs on a worker thread (see
     * {@link #onReceive}), so the {@code return}s here only end the dispatch -
     * the caller's {@code finally} still releases the wake lock and finishes the broadcast.
     */
    public static void dispatchPrayerBroadcast(PTReciver receiver, Context context, String action,
            String name, String timeExtra) {
        // It switches on the intent action. The handlers below test name, which is the "name"
        // extra when present and the action otherwise.
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                // PTService reads this static context. It is written in every branch before any
                // work starts.
                PTService.appContext = context;
                try {
                    Intent startServiceIntent = new Intent(context, PTService.class);
                    startServiceIntent.setAction("com.PriviTec.StartService");
                    // The start request goes out as a broadcast to PTService. A failure is only
                    // printed and does not stop the re-arming below.
                    context.sendBroadcast(startServiceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The times are refreshed before the re-arm, because scheduleAlarm reads
                // prayerTimes and would fail on a null array.
                receiver.refreshPrayerTimes();
                receiver.rescheduleAllAlarms();
                break;

            // The clock or the time zone changed: recalculate and re-arm the alarms.
            case Intent.ACTION_TIME_CHANGED:
            // The wall clock or the time zone moved, so every armed time may be wrong. The same
            // refresh-then-re-arm sequence as for boot runs.
            case Intent.ACTION_TIMEZONE_CHANGED:
                PTService.appContext = context;
                try {
                    Intent startServiceIntent = new Intent(context, PTService.class);
                    startServiceIntent.setAction("com.PriviTec.StartService");
                    context.sendBroadcast(startServiceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The order matters here as well: calculate first, then arm.
                receiver.refreshPrayerTimes();
                receiver.rescheduleAllAlarms();
                break;

            default:

                try {
                    // This output goes to standard out, not to the Android log.
                    System.out.println("PT reciver of " + timeExtra + " " + name);
                    PTService.appContext = context;

                    // Without a colon the split below would leave no minute part, so the broadcast
                    // ends here. The worker's finally block still releases the lock.
                    if (timeExtra == null || !timeExtra.contains(":")) {
                        Log.e("PTReciver", "prayer broadcast carried no usable time extra: " + timeExtra);
                        return;
                    }

                    // Pre-adhan, Qiyam and Jumu'ah alarms go to their own handlers.
                    boolean recognised = false;
                    // The reminder helpers are tested in order: pre-adhan, then Qiyam, then
                    // Jumu'ah. A name that matches none of them falls through to firePrayerAlarm.
                    for (String a : PreAdhanReminder.ALARM_ACTIONS) if (a.equals(name)) { recognised = true; break; }
                    if (recognised) {
                        receiver.refreshPrayerTimes();
                        // Each helper gets freshly calculated times rather than the ones that were
                        // current when the alarm was armed.
                        PreAdhanReminder.onAlarmFired(context, name, receiver.prayerTimes);
                        return;
                    }
                    if ("islamProFree_QIYAM_ALARMForFree".equals(name)) {
                        receiver.refreshPrayerTimes();
                        QiyamReminder.onQiyamFired(context, name, receiver.prayerTimes);
                        return;
                    }
                    int mine = -1;
                    // The index is used only as a found flag. A value of −1 means the name is not
                    // a Jumu'ah action.
                    for (int i = 0; i < JumuahReminder.ACTIONS.length; i++) if (JumuahReminder.ACTIONS[i].equals(name)) { mine = i; break; }
                    if (mine >= 0) {
                        receiver.refreshPrayerTimes();
                        JumuahReminder.onAlarmFired(context, name, receiver.prayerTimes);
                        return;
                    }

                    // For example, "5:7" splits into "5" and "7". A bad number throws
                    // NumberFormatException inside firePrayerAlarm, which the catch below prints.
                    String[] parts = timeExtra.split(":");
                    receiver.firePrayerAlarm(name, parts[0], parts[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    public final void refreshPrayerTimes() {
        // The Hijri month flag is written first, and the times are calculated after it.
        updateHijriDate(context);
        Calendar cal = PrayerTimeUtils.getLocalCalendar(context);
        // A new schedule replaces the old one on every call. prayerTimes then points at its times
        // array, so earlier references to the old array are not updated.
        timeTracker = new PrayerSchedule();
        TimeZoneUtils.calculatePrayerTimes(context, timeTracker,settings,cal,true);
        prayerTimes = timeTracker.times;
    }
    public final void rescheduleAllAlarms() {
        try {
            // Each scheduleAlarm call cancels and re-arms one action. One try block covers the
            // whole list, so an exception stops every arm after the one that failed.
            scheduleAlarm("islamProFree_SUHOOR_ALARMForFree");
            scheduleAlarm("islamProFree_IFTTAR_ALARMForFree");
            scheduleAlarm("islamProFree_fazarAlarmForFree");
            scheduleAlarm("islamProFree_SUNRISE_ALARMForFree");
            scheduleAlarm("islamProFree_DHUHR_ALARMForFree");
            scheduleAlarm("islamProFree_ASR_ALARMForFree");
            scheduleAlarm("islamProFree_MAGHRIB_ALARMForFree");
            scheduleAlarm("islamProFree_BADTIMEForFree");
            scheduleAlarm("islamProFree_ISHA_ALARMForFree");
            // Re-arm the pre-adhan reminders
            PreAdhanReminder.armAlarms(context, prayerTimes);
            // Re-arm the Jumu'ah reminders
            JumuahReminder.armReminders(context, prayerTimes);
            // The Qiyam, crescent and zakat reminders are re-armed together with the prayers, so a
            // boot or a day change restores them as well.
            QiyamReminder.armQiyam(context, prayerTimes);
            CrescentReminder.armIfEnabled(context);
            ZakatReminder.armReminderIfOn(context);
        } catch (Exception e) {
            // The error is only logged. The alarms that were already re-armed stay armed.
            Log.e("PTReciver", "could not re-arm the prayer alarms - the day roll-over failed", e);
        }
    }
    public final void firePrayerAlarm(String alarmName, String hourStr, String minuteStr) {
        // The widget refresh is requested before the duplicate check, so it also runs for a
        // delivery that is skipped later.
        WidgetRefresher.requestMoonRefresh(context);
        System.out.println(LinearStepAndBuilder.builder("\n FIRING  ", alarmName, " at ", hourStr, ":").append(minuteStr)
                .append(" SYSTEM TIME ").append(Calendar.getInstance().getTime().toString()).toString());
        settings = PrayerSettings.getInstance(context);
        PrayerSettings.loadSettings();
        // Settings and times are reloaded, so the checks below compare against today's calculation
        // and not the one from when the alarm was armed.
        refreshPrayerTimes();

        // Check states
        boolean isSuhoorFired = PrayerSettings.settings.getBoolean("suhoorfire", false);
        boolean isFajarFired = PrayerSettings.settings.getBoolean("fjarfire", false);
        boolean isDhuhrFired = PrayerSettings.settings.getBoolean("dhurfire", false);
        boolean isAsrFired = PrayerSettings.settings.getBoolean("asrfire", false);
        boolean isMaghribFired = PrayerSettings.settings.getBoolean("maghribfire", false);
        boolean isIshaFired = PrayerSettings.settings.getBoolean("ishafire", false);
        boolean isBedtimeFired = PrayerSettings.settings.getBoolean("bedtimefire", false);
        boolean isIftarFired = PrayerSettings.settings.getBoolean("iftaarfire", false);
        boolean isSunriseFired = PrayerSettings.settings.getBoolean("sunrisefire", false);
        int msgText;
        // The hour and minute come from the alarm's own time extra, not from the clock.
        int hour = Integer.parseInt(hourStr);
        int minute = Integer.parseInt(minuteStr);

        // Claim the fire on disk: a second broadcast for the same alarm and minute is skipped.
        boolean claimed = true;
        // Worker threads are serialised on this class lock, so two deliveries of the same alarm
        // cannot both read the old timestamp.
        synchronized (PrayerAlarmScheduler.class) {
            try {
                // Only alarms for which fireKeyFor returns a key take part in the check. All
                // others stay claimed.
                if (context != null && PrayerAlarmScheduler.fireKeyFor(alarmName) != null) {
                    SharedPreferences delivery = context.getSharedPreferences("PrayerDelivery", Context.MODE_PRIVATE);
                    long now = System.currentTimeMillis();
                    // The target is the alarm's minute today. If it lies more than a minute in the
                    // future, it belongs to yesterday. For example, at 00:03 an alarm for "23:58"
                    // is moved to yesterday at 23:58.
                    Calendar target = PrayerTimeUtils.getLocalCalendar(context);
                    target.set(Calendar.HOUR_OF_DAY, hour);
                    target.set(Calendar.MINUTE, minute);
                    target.set(Calendar.SECOND, 0);
                    target.set(Calendar.MILLISECOND, 0);
                    if (target.getTimeInMillis() > now + 60000L) {
                        target.add(Calendar.DAY_OF_YEAR, -1);
                    }
                    // The alarm is claimed if the last delivery was recorded more than a minute
                    // before the target. For example, with a target of 05:10:00 and a first
                    // delivery at 05:10:02, a second one at 05:10:30 finds 05:10:02 ≥ 05:09:00 and
                    // is skipped.
                    claimed = delivery.getLong(alarmName, 0L) < target.getTimeInMillis() - 60000L;
                    // The time is written even for a skipped delivery, so a third copy within the
                    // same window is skipped too.
                    delivery.edit().putLong(alarmName, now).apply();
                }
            } catch (Throwable t) {
                Log.w("PrayerDelivery", "claim: " + t);
                // If the check itself fails, the alarm is delivered rather than lost.
                claimed = true;
            }
        }
        if (!claimed) {
            Log.w("PTReciver", LinearStepAndBuilder.builder("N-533: ", alarmName, " ", hourStr, ":").append(minuteStr)
                    .append(" was already delivered for this minute - duplicate skipped").toString());
            // A skipped duplicate still re-arms, so the next day's alarms are not lost with it.
            rescheduleAllAlarms();
            return;
        }

        // This is today at the alarm's hour and minute, with the current seconds kept. The
        // NDHijriDay choice below goes by the alarm's time, not by the clock.
        java.util.Calendar realTime = java.util.Calendar.getInstance();
        realTime.set(java.util.Calendar.HOUR_OF_DAY, hour);
        realTime.set(java.util.Calendar.MINUTE, minute);
        boolean isPmTime = prayerTimes[0].formatTimeWithLog().contains("PM");
        boolean isPmTimeIsha = prayerTimes[6].formatTimeWithLog().contains("PM");
        // For example, Fajr at 05:10 with an imsak offset of 10 gives 310 − 10 = 300, so suhoor is
        // 5:00.
        int suhoorMinutes = PTReciver.minutesOfDayMinusOffset(prayerTimes[0]);
        suhoorHour = suhoorMinutes / 60;
        suhoorMinute = suhoorMinutes % 60;
        System.out.println("SUHORR 1 HOUR>>>> " + suhoorHour);
        System.out.println("SUHORR 1 MIN>>>> " + suhoorMinute);
        // For example, Isha at 23:30 gives 1410 + 60 = 1470, and 1470 % 1440 = 30, so bedtime is
        // 0:30 on the next day.
        int bedtimeTotalMinutes = minutesOfDayPlusHour(prayerTimes[6]);
        bedtimeHour = bedtimeTotalMinutes / 60;
        bedtimeMinute = bedtimeTotalMinutes % 60;
        Log.e("bedtimemin" ,"bedtimemin==>"+bedtimeHour+":"+bedtimeMinute);
        Log.e("TIME" ,"CHOUR ==> "+realTime.getTime().getHours());
        Log.e("TIME" ,"CMIN ==> "+realTime.getTime().getMinutes());
        // NDHijriDay is 0 at exactly midnight, 1 from Maghrib onward, and 0 otherwise. For
        // example, an Isha alarm at 20:00 with Maghrib at 18:30 writes 1.
        if(realTime.getTime().getHours() == 0 && realTime.getTime().getMinutes() == 0)
        {
            PrayerSettings.initPrefs(context);
            PrayerSettings.dataEditor.putInt("NDHijriDay",0);
            PrayerSettings.dataEditor.commit();
        }
        else if (realTime.getTime().getHours() * 60L + realTime.getTime().getMinutes() >= prayerTimes[5].time.hour * 60L + prayerTimes[5].time.minute) {

            PrayerSettings.initPrefs(context);
            PrayerSettings.dataEditor.putInt("NDHijriDay",1);
            PrayerSettings.dataEditor.commit();

        } else
        {
            PrayerSettings.initPrefs(context);
            PrayerSettings.dataEditor.putInt("NDHijriDay",0);
            PrayerSettings.dataEditor.commit();
        }
        // Suhoor
        if (isAlarmDue(alarmName, hour, minute, suhoorHour, suhoorMinute, "islamProFree_SUHOOR_ALARMForFree")
                && PrayerSettings.suhoorAlarm && SuhoorIftarModeHelper.isModeAllowed(context, 0)) {
            System.out.println("FIRIGIN SUHOOOOR ");

            // Suhoor also needs the suhoor setting and fasting mode 0 to be allowed. Its sound is
            // the pre-adhan beep, which showPrayerNotification plays because id 1002 is not
            // excluded there.
            if (!isSuhoorFired) {
                System.out.println("FIRIGIN SUHOOOOR 1 ");
                adhanUri = PreAdhanReminder.getBeepUri(context);
                msgText = R.string.suhoor_remider;
                firePrayerNotification(1002, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "SUHOOR", SineAndJoin.join(hourStr, ":", minuteStr));
                PrayerSettings.settingsEditor.putBoolean("suhoorfire", true).apply();
                PrayerSettings.initPrefs(context);
                // After suhoor the flag goes back to 0, the same value the plain daytime branch
                // above writes.
                PrayerSettings.dataEditor.putInt("NDHijriDay", 0);
                PrayerSettings.dataEditor.commit();
            }

        }

//Bedtime
        if (isAlarmDue(alarmName, hour, minute, bedtimeHour, bedtimeMinute, "islamProFree_BADTIMEForFree")) {
            // The bedtime notification has no sound. The fired flag is written even when
            // needBedtime is off, so the alarm does not post later in the same cycle.
            if ( !isBedtimeFired) {
                adhanUri = null ;
                isBedtime = true ;
                msgText = R.string.msgbedtime;
             if( PrayerSettings.needBedtime)
                firePrayerNotification(1003, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "Bed Time", SineAndJoin.join(hourStr, ":" ,minuteStr));
                PrayerSettings.settingsEditor.putBoolean("bedtimefire", true).apply();
            }
        }
        // Fajr
        if (isAlarmDue(alarmName, hour, minute, prayerTimes[0].time.hour, prayerTimes[0].time.minute, "islamProFree_fazarAlarmForFree")) {
            // More than one branch can pass for a single alarm, because a name outside the prayer
            // set is matched by time alone. playFajr decides between the chosen adhan and no
            // sound.
            if (!isFajarFired) {
                if (PrayerSettings.playFajr ) {
                    setAdhanPosition(PrayerSettings.fajrAdhanPos);
                } else {
                    adhanUri = null;
                }
                msgText = R.string.fajr_remider;
                firePrayerNotification(1004, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "FAJR", SineAndJoin.join(hourStr, ":", minuteStr));
                PrayerSettings.settingsEditor.putBoolean("fjarfire", true).apply();
            }
            Log.e("ISLAMIC_CAL","sound=>"+adhanUri);
            Log.e("ISLAMIC_CAL","fajrAdhanpos=>"+PrayerSettings.fajrAdhanPos);

        }
        // Dhuhr
        if (isAlarmDue(alarmName, hour, minute, prayerTimes[2].time.hour, prayerTimes[2].time.minute, "islamProFree_DHUHR_ALARMForFree")) {
            // Here the fired flag is written before the notification is posted, while the Fajr
            // branch writes it afterwards.
            if (!isDhuhrFired) {
                if ( PrayerSettings.playDhuhr) {
                    setAdhanPosition(PrayerSettings.dhuhrAdhanPos);
                } else {
                    adhanUri = null;
                }
                PrayerSettings.settingsEditor.putBoolean("dhurfire", true).apply();
                msgText = R.string.dhuhr_remider;
                firePrayerNotification(1005, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "DHUHR", SineAndJoin.join(hourStr ,":" ,minuteStr));
            }
        }
        // Asr
        if (isAlarmDue(alarmName, hour, minute, prayerTimes[3].time.hour, prayerTimes[3].time.minute, "islamProFree_ASR_ALARMForFree")) {
            if (!isAsrFired) {
                if ( PrayerSettings.playAsr) {
                    System.out.println("ASR>>>>>>>>>>>>>>");
                    System.out.println(PrayerSettings.asrAdhanPos);
                    // The stored position picks the adhan resource through setAdhanPosition.
                    // Position 0 leaves the notification silent.
                    setAdhanPosition(PrayerSettings.asrAdhanPos);
                }else
                {
                    adhanUri = null ;
                }
                PrayerSettings.settingsEditor.putBoolean("asrfire", true).apply();
                msgText = R.string.asr_remider;
                firePrayerNotification(1006, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "ASR", SineAndJoin.join(hourStr , ":" , minuteStr));
            }
        }
        // Maghrib
        if (isAlarmDue(alarmName, hour, minute, prayerTimes[5].time.hour, prayerTimes[5].time.minute, "islamProFree_MAGHRIB_ALARMForFree", "islamProFree_IFTTAR_ALARMForFree")) {
            // Both the Maghrib and the Iftar alarms reach this branch. Posting Maghrib also sets
            // NDHijriDay to 1.
            if (!isMaghribFired) {
                if ( PrayerSettings.playMaghrib) {
                    setAdhanPosition(PrayerSettings.maghribAdhanPos);
                } else {
                    adhanUri = null;
                }
                PrayerSettings.settingsEditor.putBoolean("maghribfire", true).apply();
                msgText = R.string.maghrib_remider;
                firePrayerNotification(1007, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "MAGHRIB", SineAndJoin.join(hourStr , ":" , minuteStr));
                PrayerSettings.initPrefs(context);
                PrayerSettings.dataEditor.putInt("NDHijriDay",1);
                PrayerSettings.dataEditor.commit();
            }
        }
        // Isha
        if (isAlarmDue(alarmName, hour, minute, prayerTimes[6].time.hour, prayerTimes[6].time.minute, "islamProFree_ISHA_ALARMForFree")) {
            // Isha uses its own adhan position. Bedtime is worked out from the same slot 6 time
            // plus an hour.
            if (!isIshaFired) {
                if ( PrayerSettings.playIsha) {
                    setAdhanPosition(PrayerSettings.ishaAdhanPos);
                } else {
                    adhanUri = null;
                }
                PrayerSettings.settingsEditor.putBoolean("ishafire", true).apply();
                msgText = R.string.isha_remider;
                firePrayerNotification(1008, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "ISHA",SineAndJoin.join(hourStr , ":" ,minuteStr));
            }
        }

        // Iftar
        if (isAlarmDue(alarmName, hour, minute, prayerTimes[5].time.hour, prayerTimes[5].time.minute, "islamProFree_IFTTAR_ALARMForFree", "islamProFree_MAGHRIB_ALARMForFree") && !isIftarFired
                && PrayerSettings.iftaarAlarm && SuhoorIftarModeHelper.isModeAllowed(context, 1)) {

            // showPrayerNotification never plays sound for id 1009. On Android O and later, the
            // beep is therefore played here directly, but only when the Maghrib adhan is off, so
            // the two do not overlap.
            reminderUri = PreAdhanReminder.getBeepUri(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                    && !PrayerSettings.playMaghrib) {
                try {
                    // The shared reference is cleared before the old ringtone is stopped. A
                    // failure to stop it is ignored, so the new beep still starts.
                    Ringtone previous = currentRingtone;
                    currentRingtone = null;
                    if (previous != null) {
                        try {
                            if (previous.isPlaying()) {
                                previous.stop();
                            }
                        } catch (Exception e) {
                        }
                    }
                    Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), reminderUri);
                    currentRingtone = ringtone;
                    if (ringtone != null) {
                        ringtone.play();
                    }
                } catch (Exception e) {
                }
            }
            // The iftar flag is tested in the condition above, so a second Maghrib or Iftar alarm
            // the same day posts no second iftar notice.
            PrayerSettings.settingsEditor.putBoolean("iftaarfire", true).apply();
            msgText = R.string.iftaar_remider;
            firePrayerNotification(1009, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "IFTAAR", SineAndJoin.join(hourStr , ":" , minuteStr));
        }

        // Sunrise
        if (isAlarmDue(alarmName, hour, minute, prayerTimes[1].time.hour, prayerTimes[1].time.minute, "islamProFree_SUNRISE_ALARMForFree")) {
            System.out.println("SUNRISE PLAY " + PrayerSettings.playSunrise);
            if (!isSunriseFired) {
                if (PrayerSettings.playSunrise) {
                    // Sunrise always uses adhan position 8. On Android O and later
                    // showPrayerNotification does not play it for id 1015, and only the older path
                    // uses it as the notification sound.
                    setAdhanPosition(8);
                } else {
                    adhanUri = null;
                }
                PrayerSettings.settingsEditor.putBoolean("sunrisefire", true).apply();
                msgText = R.string.sunire_reminder;
                firePrayerNotification(1015, NetworkUtils.getLocalizedString(context, msgText, PrayerSettings.languageType), "SUNRISE", SineAndJoin.join(hourStr , ":" ,minuteStr));
            }

        }
        // Every delivery that is not a duplicate ends by re-arming all alarms, which moves each
        // one on to its next occurrence.
        rescheduleAllAlarms();
    }
    public final long computeAlarmMillis(int hourOfDay, int minuteOfHour , String actionName) {
        // The Calendar only carries the millisecond value that armAt returns. Its time zone does
        // not change that value.
        Calendar calendar = Calendar.getInstance(PrayerTimeUtils.getUserTimeZone(context));
        // The moment the alarm goes out is worked out and armed by PrayerAlarmScheduler.armAt().
        calendar.setTimeInMillis(PrayerAlarmScheduler.armAt(context, (AlarmManager) context.getSystemService(Context.ALARM_SERVICE), actionName, hourOfDay, minuteOfHour));

        Log.e("TimeOfPrayer", "Scheduled Time (ms): " + calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }
    public final void scheduleAlarm(String actionName)  {
        // Define the intent
        Intent intent = new Intent(context, PTReciver.class);
        // Every action gets the same prayerIdx value.
        intent.putExtra("prayerIdx", 8);
        intent.setAction(actionName);
        // A PendingIntent match compares the action, so each action already has its own
        // PendingIntent. Bedtime also gets request code 101.
        int requestCode = 0 ; 
        if(actionName.equals("islamProFree_BADTIMEForFree"))
            requestCode = 101 ;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Flags
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);

        // AlarmManager instance
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancel any existing alarms
        alarmManager.cancel(pendingIntent);

        // Polar day/night: the prayer has no time today, so nothing is armed.
        if (isPolarDay(actionName, prayerTimes)) {
            Log.w("PTService", "N-532: no " + actionName + " today (polar day/night) - not armed");
            return;
        }

        // Set properties based on the action.
        switch (actionName) {
            case "islamProFree_SUNRISE_ALARMForFree":
                // Each case writes the same name as the action and an unpadded "hour:minute" time.
                // For example, sunrise at 6:05 is sent as "6:5", which Integer.parseInt still
                // reads.
                intent.putExtra("name", "islamProFree_SUNRISE_ALARMForFree");
                intent.putExtra("time", ""+ prayerTimes[1].time.hour+":"+ prayerTimes[1].time.minute);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(prayerTimes[1].time.hour, (int) prayerTimes[1].time.minute, actionName),
                        pendingIntent);
                break;
            case "islamProFree_fazarAlarmForFree":
                intent.putExtra("name", "islamProFree_fazarAlarmForFree");
                intent.putExtra("time", ""+ prayerTimes[0].time.hour+":"+ prayerTimes[0].time.minute);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(prayerTimes[0].time.hour, (int) prayerTimes[0].time.minute, actionName),
                        pendingIntent);
                break;
            case "islamProFree_DHUHR_ALARMForFree":
                intent.putExtra("name", "islamProFree_DHUHR_ALARMForFree");
                intent.putExtra("time", ""+ prayerTimes[2].time.hour+":"+ prayerTimes[2].time.minute);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(prayerTimes[2].time.hour, (int) prayerTimes[2].time.minute, actionName),
                        pendingIntent);
                break;
            case "islamProFree_SUHOOR_ALARMForFree":
                // Suhoor is worked out with the same helper firePrayerAlarm uses, so the armed
                // time and the compared time match to the minute.
                int suhoorMinutes = PTReciver.minutesOfDayMinusOffset(prayerTimes[0]);
                int suhoorHour = suhoorMinutes / 60;
                int suhoorMinute =  suhoorMinutes % 60;
                intent.putExtra("name", "islamProFree_SUHOOR_ALARMForFree");
                intent.putExtra("time", ""+ suhoorHour+":"+ suhoorMinute);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(suhoorHour, suhoorMinute, actionName),
                        pendingIntent);
                break;
            case "islamProFree_ISHA_ALARMForFree":
                intent.putExtra("name", "islamProFree_ISHA_ALARMForFree");
                intent.putExtra("time", ""+ prayerTimes[6].time.hour+":"+ prayerTimes[6].time.minute);
                System.out.println("ISHA TIME SCHDULE >>>> "+ prayerTimes[6].time.hour+":"+ prayerTimes[6].time.minute);
                System.out.println("ISHA TIME SCHDULE >>>> "+ prayerTimes[6].formatTimeWithLog());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(prayerTimes[6].time.hour, (int) prayerTimes[6].time.minute, actionName),
                        pendingIntent);
                break;
            case "islamProFree_ASR_ALARMForFree":
                intent.putExtra("name", "islamProFree_ASR_ALARMForFree");
                intent.putExtra("time", ""+ prayerTimes[3].time.hour+":"+ prayerTimes[3].time.minute);
                System.out.println("SETTING ASR TIME " + prayerTimes[3].time.hour+":"+ prayerTimes[3].time.minute );
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(prayerTimes[3].time.hour, (int) prayerTimes[3].time.minute, actionName),
                        pendingIntent);
                break;
            case "islamProFree_MAGHRIB_ALARMForFree":
                intent.putExtra("name", "islamProFree_MAGHRIB_ALARMForFree");
                intent.putExtra("time", ""+ prayerTimes[5].time.hour+":"+ prayerTimes[5].time.minute);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(prayerTimes[5].time.hour, (int) prayerTimes[5].time.minute, actionName),
                        pendingIntent);
                break;
            case "islamProFree_BADTIMEForFree":
                // Bedtime is Isha plus 60 minutes, wrapped past midnight by the same helper
                // firePrayerAlarm uses.
                int bedtimeTotalMinutes = PTReciver.minutesOfDayPlusHour(prayerTimes[6]);
                int bedtimeHour = bedtimeTotalMinutes / 60;
                int bedtimeMinute = bedtimeTotalMinutes % 60;
                intent.putExtra("name", "islamProFree_BADTIMEForFree");
                intent.putExtra("time", ""+ bedtimeHour+":"+ bedtimeMinute);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(bedtimeHour, bedtimeMinute, actionName),
                        pendingIntent);
                break;

            case "islamProFree_IFTTAR_ALARMForFree":
                // Iftar is armed at the Maghrib time from slot 5, so both alarms fire together.
                // Each one passes both the Maghrib and Iftar checks, and the fired flags stop a
                // second post.
                intent.putExtra("name", "islamProFree_IFTTAR_ALARMForFree");
                intent.putExtra("time", ""+ prayerTimes[5].time.hour+":"+ prayerTimes[5].time.minute);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
                app.alarm.ExactAlarmHelper.setAlarm(alarmManager,
                        computeAlarmMillis(prayerTimes[5].time.hour, (int) prayerTimes[5].time.minute, actionName),
                        pendingIntent);
                break;
            // Any other action is cancelled above but not re-armed.
            default:
                break;
        }
    }


    /**
     * Returns {@code true} when the prayer slot behind {@code prayer} is marked in the table, so the
     * alarm must not be armed. Unknown actions and missing slots return {@code false}.
     */
    public static boolean isPolarDay(String prayer, TimeFormatter[] prayerTimes) {
        int slot;
        // Maps an action to its prayer slot. Suhoor shares Fajr's slot, Iftar shares Maghrib's,
        // and bedtime shares Isha's.
        switch (prayer) {

            case "islamProFree_fazarAlarmForFree":
            case "islamProFree_SUHOOR_ALARMForFree": slot = 0; break;
            case "islamProFree_SUNRISE_ALARMForFree":  slot = 1; break;
            case "islamProFree_DHUHR_ALARMForFree":  slot = 2; break;
            case "islamProFree_ASR_ALARMForFree":     slot = 3; break;
            case "islamProFree_MAGHRIB_ALARMForFree":
            case "islamProFree_IFTTAR_ALARMForFree":   slot = 5; break;
            case "islamProFree_ISHA_ALARMForFree":
            case "islamProFree_BADTIMEForFree":          slot = 6; break;
            default: return false;
        }
        // A null table, or one too short for the slot, counts as not marked, so the alarm is armed
        // as usual.
        TimeFormatter t = (prayerTimes == null || prayerTimes.length <= slot) ? null : prayerTimes[slot];
        if (t == null) {
            return false;
        }
        // The slot's is24Hour flag is the mark that blocks arming.
        return t.is24Hour;
    }
    public final void showPrayerNotification(boolean isSilent, int prayerTimeIds, int msgIds, String channelId, String channelName, Intent resultIntent, String reminderTime, String prayerName) {
        try {
            System.out.println("PLAYUNG SOUND " + prayerTimeIds);
            System.out.println("PLAYUNG SOUND " + msgIds);
            // Earlier notices of related prayers are removed first: suhoor and iftar clear each
            // other, and each of the five daily prayers clears all five plus sunrise.
            cancelDuplicateNotifications( prayerTimeIds);
            cancelPrayerNotifications( prayerTimeIds);
            // Bedtime clears its own stored notification before the id below is replaced.
            if (prayerTimeIds == 1003) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(getStoredNotificationId(context, 1003)); // Cancel the previous
                }
            }
            // The new id is stored under the prayer id, so the next post of a related prayer can
            // cancel this notification.
            storeNotificationId(context, msgIds, prayerTimeIds);
            // This is the field, not the local variable inside the bedtime block above. It is null
            // unless firePrayerNotification filled it, and then nothing is posted.
            if (notificationManager != null) {
                // A missing channel is created here with vibration, so the post below does not go
                // to a channel that does not exist.
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NoOpHelper.doNothing();
                    NotificationChannel channel = ChannelFactory.create(channelId, ChannelNames.getChannelName(context,channelId, channelName));
                    ChannelVibrationHelper.enableVibration(channel);
                    channel.setVibrationPattern(new long[]{ 100, 200, 300, 400, 500, 400, 300, 200, 400 });
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build();
                    ChannelHelper.prepare(channel);
                    notificationManager.createNotificationChannel(channel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);


                resultIntent.putExtra("isFromNotification", true);
                resultIntent.putExtra("prayerId", prayerTimeIds);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);



                // A random request code gives each notification its own content PendingIntent, so
                // FLAG_UPDATE_CURRENT does not overwrite the extras of one that is already
                // showing.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

                try {
                    // prayerName carries the formatted clock text. Parsing it here only feeds the
                    // printout below, and a failure is only printed.
                    Date date = inputFormat.parse(prayerName);
                    if (date != null) {
                        Calendar currentCalendar = Calendar.getInstance();
                        Calendar reminderCalendar = Calendar.getInstance();

                        reminderCalendar.setTime(date);
                        // Set the year, month, and day to today's date
                        reminderCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
                        reminderCalendar.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
                        reminderCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH));

                        System.out.println("Time in milliseconds for today: " + reminderCalendar.getTime().toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }



                // The full reminder text is both the title and the subtext. The fixed description
                // is the body.
                builder.setContentTitle(reminderTime);
                String title = NetworkUtils.getLocalizedString(context, R.string.description_notification, PrayerSettings.languageType);
                builder.setContentText(title);
                builder.setColor(context.getResources().getColor(R.color.google_blue));
                builder.setSmallIcon(R.drawable.notification_icon_orignal);
                builder.setAutoCancel(true);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                builder.setContentIntent(resultPendingIntent);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setOngoing(false);
                builder.setSubText(reminderTime);
                long[] pattern = { 100, 200, 300, 400, 500, 400, 300, 200, 400 };
                builder.setVibrate(pattern);


                // Sound and the stop receiver are set up only when the channel is enabled.
                // Otherwise a plain notification is still posted below.
                if(isChannelEnabled(context,channelId)) {
                    // A one-element array lets the anonymous receiver change its counter.
                    final int[] count = {0};
                    StopSoundReceiver receiver = new StopSoundReceiver() {
                        @Override
                        public final void onReceive(Context context, Intent intent) {
                            System.out.println("CHECKING STATUS>>> " + intent.getAction().toString());
                            System.out.println("CHECKING STATUS>>> " + intent.getAction().equals(Intent.ACTION_SCREEN_OFF));
                            System.out.println("CHECKING STATUS>>> " + intent.getAction().equals(Intent.ACTION_SCREEN_ON));
                            // Every broadcast is counted. On the second one the adhan stops and
                            // both receivers are unregistered. For example, switching the screen
                            // off and on again ends the adhan.
                            count[0] = count[0] + 1;
                            if (currentRingtone != null && currentRingtone.isPlaying() && count[0] == 2) {
                                currentRingtone.stop();
                                try {
                                    Context appContext = context.getApplicationContext();
                                    try {
                                        appContext.unregisterReceiver(volumeReceiver);
                                    } catch (Exception e) {
                                    }
                                    context.getApplicationContext().unregisterReceiver(this);
                                    // The static reference is cleared only if it still points at
                                    // this receiver, so a newer registration is left in place.
                                    if (stopSoundReceiver == this) stopSoundReceiver = null;
                                } catch (Exception e) {
                                }
                            }
                            // Any broadcast other than screen on/off stops the sound
                            if (
                                    !intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
                                            && !intent.getAction().equals(Intent.ACTION_SCREEN_ON)
                            )

                            {
                                if (currentRingtone != null && currentRingtone.isPlaying()) {
                                    currentRingtone.stop();
                                }

                                // The notification was deleted
                                if (intent.getBooleanExtra("isDeleteIntent", false))
                                    return;

                                // A silent notice is posted again with sound. A sounding one is
                                // posted again silently on "ISLAMIC1013" when that channel is
                                // enabled, and otherwise on the same channel.
                                if (isSilent) {
                                    showPrayerNotification(false, prayerTimeIds, msgIds, channelId, channelName, resultIntent, reminderTime, prayerName);
                                } else {
                                    showPrayerNotification(true, prayerTimeIds, msgIds, isChannelEnabled(context, "ISLAMIC1013") ? "ISLAMIC1013" : channelId, "Silent", resultIntent, reminderTime, prayerName);
                                }
                            }
                        }
                    };

                    // The filter covers the explicit stop action plus screen on and off.
                    IntentFilter screenOnFilter = new IntentFilter("ACTION_STOP_PLAYBACK");
                    screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);

                    // Iftar and sunrise play nothing on this path, so they register no stop
                    // receiver.
                    if (prayerTimeIds != 1009 && prayerTimeIds != 1015 ) {
                        Context filterContext = context.getApplicationContext() ;
                        // The old receiver is taken out of the static field before it is
                        // unregistered. A failure, for example because it is already gone, is
                        // ignored.
                        StopSoundReceiver toReplace = stopSoundReceiver ;
                        stopSoundReceiver = null ;

                        if(toReplace!= null && filterContext != null) {
                            try {
                                filterContext.unregisterReceiver(toReplace);
                            }
                            catch (Exception e) {

                            }
                        }

                        // From Android 13 registration goes through the helper. On both paths
                        // delivery happens on the shared screen thread instead of the main thread.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ReminderChannelHelper.registerReminderReceiver(context.getApplicationContext(), receiver, screenOnFilter, getScreenHandler());
                        } else {
                            context.getApplicationContext().registerReceiver(receiver, screenOnFilter, null, getScreenHandler());
                        }
                        stopSoundReceiver = receiver ;
                    }
                    // The adhan plays only for an enabled channel, a sound URI, a non-silent post,
                    // and ids other than Jumu'ah 1001, bedtime 1003, iftar 1009 and sunrise 1015.
                    if (prayerTimeIds != 1001 && prayerTimeIds != 1003  && adhanUri != null && !isSilent  && prayerTimeIds != 1009 && prayerTimeIds != 1015)
                    {
                        try{
                            Ringtone previous = currentRingtone;
                            currentRingtone = null;
                            if (previous != null) {
                                try {
                                    if (previous.isPlaying()) {
                                        previous.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            currentRingtone = RingtoneManager.getRingtone(context, adhanUri);
                            AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

                            if (audio != null) {
                                // Silent and vibrate ringer modes skip playback but still post the
                                // notification.
                                switch ( audio.getRingerMode() ) {
                                    case AudioManager.RINGER_MODE_SILENT:
                                    case AudioManager.RINGER_MODE_VIBRATE:
                                        break;
                                    default:
                                        int currentVolume = audio.getStreamVolume( AudioManager.STREAM_NOTIFICATION );
                                        int maxVolume = audio.getStreamMaxVolume( AudioManager.STREAM_NOTIFICATION );
                                        // The adhan follows the notification volume. For example,
                                        // 5 of 15 steps gives 0.333, which is applied to the
                                        // ringtone from Android 9.
                                        float volume = (float)currentVolume / maxVolume;

                                        // The adhan plays only if the prayer time is less than
                                        // five minutes past. For example, a delivery seven minutes
                                        // late gives −7 and stays silent.
                                        if (minutesUntil(Calendar.getInstance().getTime(), prayerName) > -5)
                                        {
                                            // Set a volume change receiver
                                            Context appContext = context.getApplicationContext();
                                            // The volume receiver is registered before playback
                                            // starts and is removed by the stop receiver.
                                            volumeReceiver.register(appContext);

                                            // Play the adhan sound
                                            currentRingtone.play();

                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                                currentRingtone.setVolume(volume); // API 28+
                                            }
                                            else {
                                                // Before Android 9 the ringtone volume cannot be
                                                // set, so the stream is set to its own current
                                                // level.
                                                audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, currentVolume, 0);
                                            }
                                        }

                                        break;
                                }
                            }
                        }
                        
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Every notification shares one delete PendingIntent, with request code 1008
                    // and an explicit StopSoundReceiver target. FLAG_UPDATE_CURRENT keeps its
                    // single extra.
                    Intent deleteIntent = new Intent(context, StopSoundReceiver.class);
                    deleteIntent.putExtra("isDeleteIntent", true); // Custom extra to identify delete case
                    deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
                            context,
                            1008,
                            deleteIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
                    // Iftar and sunrise notifications get no delete intent, matching the missing
                    // stop receiver above.
                    if (prayerTimeIds != 1009 && prayerTimeIds != 1015) {
                        builder.setDeleteIntent(deletePendingIntent);
                    }

                }
                Notification notification = builder.build();
                NotificationManager  notManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification is posted under msgIds, the same id stored above for later
                // cancelling.
                notManager.notify(msgIds, notification);

                // The lock is released as soon as the notification is out. The worker's later
                // releaseWakeLock then finds it released and does nothing.
                if (wakeLock.isHeld())
                wakeLock.release();
            }
        }catch (Exception e)
        {
        }
    }




    public final void firePrayerNotification(
            int prayerId,
            String words,
            String prayerCode,
            String clock
    ) {
        // The raw text is stored before it is formatted. minutesUntil uses it when the localized
        // 12-hour text does not parse.
        lastTimeText = clock == null ? null : clock.trim();

        // --- Normalize the HH:mm time for display ---
        clock = clock.trim();
        try {
            // For example, "5:7" parses as 05:07 and formats as "05:07 AM". The result is then
            // localized and runs of spaces are collapsed.
            SimpleDateFormat in24 = new SimpleDateFormat("HH:mm", Locale.US);
            SimpleDateFormat out12 = new SimpleDateFormat("hh:mm a", Locale.US);
            Date parsed = in24.parse(clock);
            Objects.requireNonNull(parsed);
            String clock12 = out12.format(parsed);
            clock = ReminderUtils.localizeText(
                    PrayerWidgetUtils.formatTimeWithPeriod(
                            LocaleHelper.wrapContext(context, PrayerSettings.languageType), clock12, true
                    ).trim().replaceAll(" {2,}", " "));
        } catch (Exception e) {
            // Fallback: convert with the device locale and uppercase the result.
            try {
                // If the localized formatting fails, the time is converted again in the device
                // locale and uppercased. If that also fails, clock becomes null and the text below
                // shows "null".
                SimpleDateFormat in24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat out12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                clock = out12.format(Objects.requireNonNull(in24.parse(clock)))
                        .toUpperCase(Locale.getDefault());
            } catch (ParseException parseException) {
                parseException.printStackTrace();
                clock = null;
            }
        }

        // ---------- Prepare IDs & text ----------
        int randomId = new Random().nextInt(9990);
        int fallbackId = randomId + 20000;
        int silentId   = fallbackId + 1;
        int finalNid = fallbackId;

        PrayerSettings.putString("strIsAppOpenAd", "0");

        // The text is the prayer words, the formatted time, the localized word for "in", and the
        // city name, separated by spaces.
        String reminderText = words + " " + clock + " " + NetworkUtils.getLocalizedString(context, R.string.in, PrayerSettings.languageType) + " " + PrayerSettings.cityName;

        // The bedtime flag set by firePrayerAlarm picks which screen the notification opens.
        Intent intent = isBedtime ? new Intent(context, bedtime.class) : new Intent(context, HomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The field is filled here, and showPrayerNotification needs it in order to post.
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is built from the prayer id, so each prayer posts on its own channel.
            String channelId = PrefixJoin.prefixed(prayerId, "ISLAMIC");
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);

            boolean canPost = true;
            // A missing or disabled channel means nothing is posted.
            if (channel == null || !isChannelEnabled(context, channelId)) {
                canPost = false;
            } else {
                // A channel in a blocked group is also skipped, but the group is checked only from
                // Android 9. A channel with no group throws inside the try, and the throw is
                // ignored, so it stays postable.
                if (notificationManager.getNotificationChannelGroups() != null) {
                    for (NotificationChannelGroup group : notificationManager.getNotificationChannelGroups()) {
                        try {
                            if (channel.getGroup().equals(group.getId())) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    canPost = !group.isBlocked();
                                }
                                break;
                            }
                        } catch (Exception ex) { /* ignore */ }
                    }
                }
            }

            System.out.println("IS ENABLE STATUS " +canPost);

            if (!canPost) {
                // Channel or its group is disabled: no notification.
                return;
            }

            // prayerCode becomes the channel name if the channel has to be created. The formatted
            // clock is passed as prayerName, which minutesUntil later parses.
            showPrayerNotification(
                    false,
                    prayerId,
                    prayerId == 1009 ? silentId : finalNid,
                    channelId,
                    prayerCode,
                    intent,
                    reminderText,
                    clock
            );
        } else {
            // ===== Pre-O notification path =====
            cancelDuplicateNotifications(prayerId);
            // Before Android O the same cancel-and-store steps run here, because
            // showPrayerNotification is not used.
            cancelPrayerNotifications(prayerId);

            if (prayerId == 1003) {
                NotificationManager nm =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.cancel(getStoredNotificationId(context, 1003));
                }
            }

            // The stored id matches the one used in the notify call below: silentId for iftar,
            // fallbackId otherwise.
            storeNotificationId(context, prayerId == 1009 ? silentId : finalNid, prayerId);

            // Before Android O there are no channels, so the sound and priority are set on the
            // builder itself.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, (String) null);


            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context,
                    new Random().nextInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            builder.setContentTitle(reminderText);
            builder.setContentText(
                    NetworkUtils.getLocalizedString(context, R.string.description_notification, PrayerSettings.languageType)
            );
            int accentColor = context.getResources().getColor(R.color.google_blue);
            builder.setColor(accentColor);
            builder.setSmallIcon(R.drawable.notification_icon_orignal);
            builder.setAutoCancel(true);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setContentIntent(resultPendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setSubText(reminderText);

            // Iftar gets the beep as its notification sound and the silent id.
            if (prayerId == 1009) {
                finalNid = silentId;
                builder.setSound(reminderUri);
            } else {
                // Copy a file sound into app storage and share it through the FileProvider
                if (adhanUri != null && !adhanUri.toString().startsWith("android")) {
                    try {
                        // A URI already pointing at tmp.mp3 is not copied again, which would copy
                        // the file onto itself.
                        if (!adhanUri.getPath().endsWith("tmp.mp3")) {
                            String path = adhanUri.getPath();
                            File temp = new File(adhanUri.getPath());
                            try {
                                InputStream in = new FileInputStream(temp);
                                File newFile = new File(context.getFilesDir(), "tmp.mp3");
                                newFile.createNewFile();
                                newFile.setReadable(true, false);
                                newFile.setExecutable(true, false);
                                FileOutputStream out = new FileOutputStream(newFile);
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
                                out.close();
                                in.close();
                                adhanUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", newFile);
                            } catch (IOException e) { e.printStackTrace(); }
                        }
                    } catch (Exception e) { }
                }

                // Sets the sound, the notification stream and sonification audio attributes.
                builder.setSound(adhanUri, AudioManager.STREAM_NOTIFICATION);
            }

            Notification notification = builder.build();
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // It is posted under finalNid, the id that was also stored above for later cancelling.
            nm.notify(finalNid, notification);

            if (wakeLock.isHeld()) wakeLock.release();
        }

        // Diagnostics
        LabelPrinter.print("FIRE TIME >>> ", clock, System.out);
        System.out.println("ACTUALL TIME >>> " + Calendar.getInstance().getTime());
        System.out.println("DIFF TIME >>> " + minutesUntil(Calendar.getInstance().getTime(), clock));

        // More than five minutes late: reset the alerts prompt back-off and point the user at
        // the exact-alarm permission, or report the delayed delivery.
        if (minutesUntil(Calendar.getInstance().getTime(), clock) < -5) {
            // If the prayer time is more than five minutes past, the late delivery is treated as a
            // problem with how alarms are delivered.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // While alerts are disabled, the permission prompt's back-off is reset. The last-asked
            // time goes to 0 and the ask count drops by one without going below zero, for example
            // from 3 to 2.
            if (context != null && !PrayerAlertsHelper.areAlertsEnabled(context)) {
                SharedPreferences health = context.getSharedPreferences(INFRA_PREFS, Context.MODE_PRIVATE);
                health.edit().putLong(KEY_LAST_ASKED_AT, 0L)
                        .putInt(KEY_ASK_COUNT, Math.max(0, health.getInt(KEY_ASK_COUNT, 0) - 1)).apply();
            }
            // Without exact-alarm permission the user is sent to grant it. Otherwise the delay is
            // reported.
            if (!app.alarm.ExactAlarmHelper.canScheduleExact(alarmManager)) {
                ExactAlarmHelper.notifyExactAlarmNeeded(context);
            } else {
                ExactAlarmHelper.notifyDelayed(context);
            }
        }

        // Reset default
        isBedtime = false;
    }

    public static void createNotificationChannel(
            Context context,
            String channelName,
            NotificationManager manager,
            int id,
            Uri uri
    ) {
        // The display name comes from ChannelNames, with the passed name as the fallback.
        String channelId = PrefixJoin.prefixed(id,"ISLAMIC");
        String channelDisplayName = ChannelNames.getChannelName(context,channelId, channelName);

        // An existing channel is only logged. The new object below is registered anyway, and
        // Android then updates only the name and description of a channel that already exists.
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        if (channel != null)
        {
            Log.e("Uri", ""+channel.getSound());
        }
        channel = ChannelFactory.create(channelId, channelDisplayName);
        // Id 1013 is the silent channel and gets no vibration.
        if (id != 1013) {
            // Vibration on, with a long pattern (not for the silent channel)
            ChannelVibrationHelper.enableVibration(channel);
            long[] vib = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};
            channel.setVibrationPattern(vib);


        }
        // Groups that already exist are collected first, with null entries skipped, so each group
        // below is created only once.
        List<NotificationChannelGroup> groups = manager.getNotificationChannelGroups();

        // Ids of the groups that already exist
        HashSet<String> existing = new HashSet<>();
        if (groups != null) {
            for (NotificationChannelGroup g : groups) {
                if (g == null || g.getId() == null) {
                    continue;
                }
                existing.add(g.getId());
            }
        }

        // All four groups are created, or confirmed, before the channel is assigned to one of
        // them.
        createChannelGroup(manager, existing,
                "my_group_prayer",
                ChannelNames.getChannelName(context, "my_group_prayer", "Prayer Notifications"));

        createChannelGroup(manager, existing,
                "my_group_daily",
                ChannelNames.getChannelName(context, "my_group_daily", "Daily Notifications"));

        createChannelGroup(manager, existing,
                "my_group_fasting",
                ChannelNames.getChannelName(context, "my_group_fasting", "Fasting Notifications"));

        createChannelGroup(manager, existing,
                "my_group_sunrise",
                ChannelNames.getChannelName(context, "my_group_sunrise", "Sunrise"));


        // Daily, Jumu'ah, Islamic-events and bedtime channels join the daily group. Suhoor and
        // iftar join fasting, and sunrise has its own group. Every other id, including 10112, goes
        // to the prayer group.
        if(1010 == id
        || 1011 == id
        || 1012 == id
        || 1001 == id
        || 1016 == id
        || 1003 == id) {
            DailyChannelGroup.assignDailyGroup(channel);
        }
        else if(1002 == id || 1009 == id)
        {
            FastingChannelGroup.assignFastingGroup(channel);
        }
        else if( 1015 == id)
        {
            channel.setGroup("my_group_sunrise");
        }
        else
        {
            NotificationChannelConfig.setPrayerGroup(channel);
        }

        // Ringtone usage with sonification content. A null URI, which is what every prayer channel
        // here passes, gives a channel without sound.
        channel.setSound(
                uri,
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
        );

        manager.createNotificationChannel(channel);
    }

    public static void createChannelGroup(NotificationManager manager, HashSet<String> existing, String groupId, String groupName) {
        // An id already in the set is skipped.
        if (existing.contains(groupId)) {
            return;
        }
        try {
            NoOpHelper.doNothing();
            manager.createNotificationChannelGroup(ChannelGroupFactory.createChannelGroup(groupId, groupName));
            // An id is added only after it is created, so a failed group is tried again on the
            // next call.
            existing.add(groupId);
        } catch (Exception e) {
            Log.e("PTReciver", "could not create notification channel group ".concat(groupId), e);
        }
    }

    public static boolean isChannelEnabled(Context context, String channelId) {
        // The default is false, so an empty id or any exception, for example a missing channel,
        // reports the channel as disabled.
        boolean enabled = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if  (!TextUtils.isEmpty(channelId)) {
                try {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                    // A channel counts as enabled unless the user set its importance to none.
                    enabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
                catch (Exception e) {
                    System.out.println("Error " + e.getMessage());
                }
            }
        } else {
            // Before Android O there are no channels, so the app-wide notification setting
            // decides.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            enabled = notificationManagerCompat.areNotificationsEnabled();
        }

        return enabled;
    }

    public final int minutesUntil(Date currentTime, String actionTime) {
        // Returns the prayer time minus the current time in whole minutes, both placed on today in
        // the user's time zone, and 0 if nothing parses. For example, now 05:17 and "05:10 AM"
        // give −7. A prayer at 11:58 PM checked at 00:02 gives about +1436, because no day is
        // wrapped.
        int finalReturn = 0;
        TimeZone userTimeZone = PrayerTimeUtils.getUserTimeZone(context);
        // Define the input time format
        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        inputFormat.setTimeZone(userTimeZone);

        try {
            Date actionDate;
            try {
                actionDate = inputFormat.parse(actionTime);
            } catch (ParseException hh12ClockTime) {
                // Fall back to the raw HH:mm time the notification was fired with.
                if (lastTimeText == null || !lastTimeText.matches("\\d{1,2}:\\d{1,2}")) throw hh12ClockTime;
                SimpleDateFormat fallbackFormat24 = new SimpleDateFormat("HH:mm", Locale.US);
                fallbackFormat24.setTimeZone(userTimeZone);
                actionDate = fallbackFormat24.parse(lastTimeText);
            }

            Calendar currentCalendar = Calendar.getInstance(userTimeZone);
            currentCalendar.setTime(currentTime);

            Calendar actionCalendar = Calendar.getInstance(userTimeZone);
            actionCalendar.setTime(actionDate);

            // Only the time of day is kept from the parsed value. The date comes from the current
            // calendar.
            actionCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
            actionCalendar.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH));
            actionCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH));

            long differenceInMillis = actionCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis();
            // Integer division truncates toward zero. For example, −450000 ms gives −7.
            int minutes = (int) (differenceInMillis / 60_000);

           return minutes;


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalReturn;
    }

    public final void cancelDuplicateNotifications(int prayerTimeIds) {
        // Suhoor and iftar clear each other's stored notification, so only one fasting notice
        // stays visible. A missing id is stored as −1.
        if (prayerTimeIds == 1002 || prayerTimeIds == 1009) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(getStoredNotificationId(context,1002)); // Cancel the previous
                notificationManager.cancel(getStoredNotificationId(context,1009)); // Cancel the previous
            }
        }
    }

    public final void setAdhanPosition(int position) {
        // The URI is cleared first, so position 0 leaves it null and the prayer has no adhan.
        adhanUri = null;

        if (position == 0) return; // silent — no adhan playback

        // An unknown position is logged; the adhan resource lookup then falls back to the bundled Makkah adhan.
        if (!AdhanHelper.isValidAdhan(position)) {
            // An unknown position is only logged. The resource lookup is still used to build the
            // URI.
            Log.e("PTReciver", "unknown adhan position " + position + " - using the bundled Makkah adhan");
        }

        adhanUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + AdhanHelper.getAdhanRawRes(position));
    }

    public static void createAllChannels(Context context) {
        try {
            // Channels exist only from Android O, so on older releases this method does nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                PrayerSettings.getInstance(context);
                PrayerSettings.loadSettings();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Prayer channels are created without a sound. The sound comes from the adhan that
                // showPrayerNotification plays.
                createNotificationChannel(context, "Jumu'ah", notificationManager, 1001, null);
                createNotificationChannel(context, "SUHOOR", notificationManager, 1002, null);
                createNotificationChannel(context, "Bed Time", notificationManager, 1003, null);
                createNotificationChannel(context, "FAJR", notificationManager, 1004, null);
                createNotificationChannel(context, "DHUHR", notificationManager, 1005, null);
                createNotificationChannel(context, "ASR", notificationManager, 1006, null);
                createNotificationChannel(context, "MAGHRIB", notificationManager, 1007, null);
                createNotificationChannel(context, "ISHA", notificationManager, 1008, null);
                createNotificationChannel(context, "IFTAAR", notificationManager, 1009, null);
                createNotificationChannel(context, "Silent", notificationManager, 1013, null);
                createNotificationChannel(context, "SUNRISE", notificationManager, 1015, null);




                // The daily-content channels use the default notification sound.
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                createNotificationChannel(context, "Daily Verse", notificationManager, 1010, defaultSoundUri);
                createNotificationChannel(context, "Daily Hadith", notificationManager, 1011, defaultSoundUri);
                createNotificationChannel(context, "Daily Quote", notificationManager, 1012, defaultSoundUri);
                // Every exception in this block is swallowed, so a failure part-way leaves the
                // later channels missing until the next check in onReceive.
                createNotificationChannel(context, "99 Names", notificationManager, 10112, defaultSoundUri);
                createNotificationChannel(context, "Islamic Events", notificationManager, 1016, defaultSoundUri);
                // Pre-adhan reminder channel
                PreAdhanReminder.createChannel(context);
                // Qiyam reminder channel
                QiyamReminder.createQiyamChannel(context);
                FastReminder.ensureNotificationChannel(context);
                // Quran audio player notification channel
                QuranAudioSession.ensureNotificationChannel(context);


      }

        } catch (Exception e) {
        }
    }

    public static boolean hasAllNotificationChannels(Context context) {
        // Before Android O there are no channels to check, and a missing NotificationManager also
        // counts as complete.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return true;
            final int[] ids = new int[] {
                    1001,
                    1002,
                    1003,
                    1004,
                    1005,
                    1006,
                    1007,
                    1008,
                    1009,
                    1013,
                    1015,
                    1010,
                    1011,
                    1012,
                    10112,
                    1027,
                    1028,
                    1021
            };
            // A single missing id makes the method return false, so onReceive then runs
            // createAllChannels again.
            for (int id : ids) {
                String cid = "ISLAMIC" + id;
                if (nm.getNotificationChannel(cid) == null) return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("PTReciver", "could not read the notification channels", e);
            // A failure to read the channels is treated as incomplete, so they are created again.
            return false;
        }
    }
    public static int minutesOfDayMinusOffset(TimeFormatter t) {
        // The imsak offset is used only within 0 to 60. Any value outside that range becomes 5.
        int off = PrayerSettings.imsakMinutes;
        if (off < 0 || off > 60) off = 5;

        // The result wraps past midnight. For example, Fajr at 00:03 with an offset of 10 gives
        // −7, and −7 + 1440 = 1433, which is 23:53.
        int eff = (t.time.hour * 60 + (int)t.time.minute) - off;
        eff %= (24 * 60);
        if (eff < 0) eff += (24 * 60);
        return eff;
    }

    public static int minutesOfDayPlusHour(TimeFormatter t) {
        // Bed time is one hour after Isha.
        int eff = (t.time.hour * 60 + (int)t.time.minute) + 60;
        eff %= (24 * 60);
        if (eff < 0) eff += (24 * 60);
        return eff;
    }
    public final void cancelPrayerNotifications(int prayerTimeIds) {
        // Posting one of the five daily prayers clears all five plus sunrise. Posting sunrise
        // itself clears nothing, because 1015 is not in the list.
        List<Integer> preNotificationList = new ArrayList<>();
        preNotificationList.add(1004);
        preNotificationList.add(1006);
        preNotificationList.add(1005);
        preNotificationList.add(1007);
        preNotificationList.add(1008);
        if (preNotificationList.contains(prayerTimeIds)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(getStoredNotificationId(context,1004)); // Cancel the previous
                notificationManager.cancel(getStoredNotificationId(context,1015)); // dont remove this to avoid duplication
                notificationManager.cancel(getStoredNotificationId(context,1006)); // Cancel the previous
                notificationManager.cancel(getStoredNotificationId(context,1005)); // Cancel the previous
                notificationManager.cancel(getStoredNotificationId(context,1007)); // Cancel the previous
                notificationManager.cancel(getStoredNotificationId(context,1008)); // Cancel the previous
            }
        }
    }

    public static int getStoredNotificationId(Context context, int prayerTimeIds) {
        // The prayer-to-notification ids are kept as one JSON object in preferences, keyed by the
        // prayer id as a string.
        SharedPreferences prefs = context.getSharedPreferences("PrayerNotificationPrefs", Context.MODE_PRIVATE);
        String notificationsJson = prefs.getString("NotificationsMap", "{}");
        try {
            JSONObject notifications = new JSONObject(notificationsJson);
            // It returns −1 when no id is stored or when the stored JSON cannot be read.
            return notifications.optInt(String.valueOf(prayerTimeIds), -1); // Default to -1 if no ID found
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
    public static void storeNotificationId(Context context, int notificationId, int prayerTimeIds) {
        // The JSON is read, updated and written back. apply writes to disk in the background.
        SharedPreferences prefs = context.getSharedPreferences("PrayerNotificationPrefs", Context.MODE_PRIVATE);
        String notificationsJson = prefs.getString("NotificationsMap", "{}");
        try {
            JSONObject notifications = new JSONObject(notificationsJson);
            notifications.put(String.valueOf(prayerTimeIds), notificationId);
            prefs.edit().putString("NotificationsMap", notifications.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out today's Hijri date for the current calendar setting and stores its month
     * through PrayerSettings.setMethodFlag.
     */
    public static void updateHijriDate(Context context) {
        HijriDate hijriDate;
        // The local calendar gives the day of month in the user's time zone, and the
        // GregorianCalendar is built in the same zone.
        Calendar localDate = PrayerTimeUtils.getLocalCalendar(context);
        Calendar today = new GregorianCalendar(localDate.getTimeZone());
        today.set(Calendar.DAY_OF_MONTH, localDate.get(Calendar.DAY_OF_MONTH));
        int day = today.get(Calendar.DAY_OF_MONTH);
        int month = today.get(Calendar.MONTH);
        int year = today.get(Calendar.YEAR);
        today.get(Calendar.DAY_OF_WEEK);
        // Remote switch between the unified adjustment and the older calculation.
        boolean unifiedCutoff = true;
        try {
            // The remote switch chooses the unified adjustment. If reading it fails, the default
            // true is kept.
            unifiedCutoff = RemoteConfig.getBoolean("hijri_unified_enable", true);
        } catch (Throwable ex) {
            // keep the default
        }
        if (unifiedCutoff) {
            Calendar g = new GregorianCalendar(localDate.getTimeZone());
            int localDay = localDate.get(Calendar.DAY_OF_MONTH);
            // The adjustment is added to the day of month, and the lenient calendar rolls any
            // overflow into the next month. For example, day 30 plus 2 in a 30-day month becomes
            // the 2nd.
            g.set(Calendar.DAY_OF_MONTH, PrayerSettings.getHijriAdjust(context) + localDay);
            HijriConverter.getInstance();
            int d0 = g.get(Calendar.DAY_OF_MONTH);
            int m0 = g.get(Calendar.MONTH);
            int y0 = g.get(Calendar.YEAR);
            g.get(Calendar.DAY_OF_WEEK);
            // In every branch one day is added before conversion. For example, with no adjustment
            // the 11th is converted when it is the 10th.
            GregorianCalendar g2 = new GregorianCalendar(y0, m0, d0 + 1);
            g2.add(Calendar.DAY_OF_YEAR, 0);
            // The converter receives a 1-based month, so Calendar's 0-based month is raised by
            // one.
            int[] h = HijriConverter.toHijri(g2.get(Calendar.YEAR), g2.get(Calendar.MONTH) + 1, g2.get(Calendar.DAY_OF_MONTH));
            hijriDate = new HijriDate(true, h[0], h[1], h[2], g2.get(Calendar.DAY_OF_WEEK));
        } else if (PrayerSettings.calendarType == 1) {
            // Calendar type 1 uses a country offset plus the user's correction in place of the
            // unified adjustment.
            Calendar g = new GregorianCalendar(localDate.getTimeZone());
            int localDay = localDate.get(Calendar.DAY_OF_MONTH);
            int correction = PrayerSettings.hijriCorrectionDay;
            g.set(Calendar.DAY_OF_MONTH, HijriOffset.getHijriDayOffset(context, PrayerSettings.countryCode) + correction + localDay);
            HijriConverter.getInstance();
            int d0 = g.get(Calendar.DAY_OF_MONTH);
            int m0 = g.get(Calendar.MONTH);
            int y0 = g.get(Calendar.YEAR);
            g.get(Calendar.DAY_OF_WEEK);
            GregorianCalendar g2 = new GregorianCalendar(y0, m0, d0 + 1);
            g2.add(Calendar.DAY_OF_YEAR, 0);
            int[] h = HijriConverter.toHijri(g2.get(Calendar.YEAR), g2.get(Calendar.MONTH) + 1, g2.get(Calendar.DAY_OF_MONTH));
            hijriDate = new HijriDate(true, h[0], h[1], h[2], g2.get(Calendar.DAY_OF_WEEK));
        } else {
            HijriConverter.getInstance();
            // With no adjustment at all, only the one added day shifts the date before conversion.
            GregorianCalendar g2 = new GregorianCalendar(year, month, day + 1);
            g2.add(Calendar.DAY_OF_YEAR, 0);
            int[] h = HijriConverter.toHijri(g2.get(Calendar.YEAR), g2.get(Calendar.MONTH) + 1, g2.get(Calendar.DAY_OF_MONTH));
            hijriDate = new HijriDate(true, h[0], h[1], h[2], g2.get(Calendar.DAY_OF_WEEK));
        }
        // Only the Hijri month is stored: the flag tells whether today is in Ramadan (month 9).
        PrayerSettings.setMethodFlag(hijriDate.month);
    }

    public final void releaseWakeLock() {
        // It may run more than once per broadcast. The isHeld check makes later calls do nothing,
        // and exceptions are ignored.
        try {
            PowerManager.WakeLock lock = this.wakeLock;
            if (lock != null && lock.isHeld()) {
                this.wakeLock.release();
            }
        } catch (Exception e) {
        }
    }

    // Preferences used to re-ask for the alert permissions after a late delivery
    private static final String INFRA_PREFS = "prayer_alerts_health";
    /**
     * The time the alert permissions were last asked for. It is reset to 0 after a late delivery
     * while alerts are off.
     */
    private static final String KEY_LAST_ASKED_AT = "last_asked_at";
    /**
     * The number of times the alert permissions were asked for. A late delivery lowers it by one,
     * but never below zero.
     */
    private static final String KEY_ASK_COUNT = "ask_count";
}

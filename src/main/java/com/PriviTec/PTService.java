/*
 * Recomputes the day's prayer times and arms the matching alarms. A StartService broadcast reaches
 * onReceive, which stores the application context in the static appContext. It then moves the work
 * to a background thread under goAsync, creates any missing notification channels and calls
 * armAlarms. armAlarms loads settings, fills prayerEntries from a new PrayerSchedule and calls
 * scheduleAlarm for nine action names. It then hands the entries to other reminder schedulers and
 * sets or clears a midnight recompute alarm, depending on whether the city timezone differs from
 * the device's. rearm and rearmIfSettingsChanged only send that broadcast; buildSettingsSignature
 * reduces the relevant preferences to one comparable string.
 */
package com.PriviTec;

import app.alarm.ExactAlarmHelper;
import app.alarm.JumuahReminder;
import app.alarm.PrayerAlarmScheduler;
import app.alarm.PreAdhanReminder;
import app.alarm.QiyamReminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.prayer.result.PrayerSchedule;

import com.Mirefen.v2.ZakatReminder;
import com.utils.moon.CrescentReminder;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import dramerex.ErrorLogger;

import app.prayer.model.Time;
import app.prayer.model.TimeFormatter;

import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

import app.prayer.ipc.TimeZoneUtils;

public class PTService extends BroadcastReceiver {
    /**
     * These IslamicProSettings keys are written into the signature in this order. Adding or
     * reordering one changes every signature, so a stored signature no longer matches and the next
     * rearmIfSettingsChanged call re-arms.
     */
    public static final String[] settingKeys = new String[]{
            "calculationmethod", "PrayerasrMethod", "fajrTimeAdjust", "dhuhrTimeAdjust",
            "asrTimeAdjust", "maghribTimeAdjust", "ishaTimeAdjust", "DSTAdjust",
            "userTimeZone", "isautomaticdst", "imsak", "Custommethodfajr", "Custommethodisha"
    };
    /**
     * Filled by armAlarms from prayerCalculator.times. scheduleAlarm indexes slots 0, 1, 2, 3, 5
     * and 6, so this must be set before scheduleAlarm runs.
     */
    public TimeFormatter[] prayerEntries;
    /**
     * Static and shared by every instance and static method here. armAlarms returns at once while
     * it is null, and getPrayerTimeMillis reads it without a check.
     */
    public static Context appContext;
    public PrayerSettings settingsStore;
    public PrayerSchedule prayerCalculator;

    // Request code of the city-timezone midnight recompute alarm.
    private static final int CITY_MIDNIGHT_REQ_CODE = 5320;

    /** Recomputes today's prayer times and arms all prayer alarms. */
    public static void armAlarms(PTService receiver) {
        Calendar calendar = Calendar.getInstance();
        if (appContext == null) return;
        // Settings are fetched and loaded before the calculation below, which receives
        // settingsStore as an argument.
        receiver.settingsStore = PrayerSettings.getInstance(appContext);
        PrayerSettings.loadSettings();
        PTReciver.updateHijriDate(appContext);
        receiver.prayerCalculator = new PrayerSchedule();
        // The result is not returned. It lands in prayerCalculator.times, which is copied into
        // prayerEntries on the next step.
        TimeZoneUtils.calculatePrayerTimes(
                appContext,
                receiver.prayerCalculator,
                receiver.settingsStore,
                PrayerTimeUtils.getLocalCalendar(appContext),
                true
        );
        receiver.prayerEntries = receiver.prayerCalculator.times;
        // Each name is both the intent action and a case in scheduleAlarm's switch, and every name
        // here has such a case.
        String[] alarmNames = {
                "islamProFree_SUHOOR_ALARMForFree",
                "islamProFree_IFTTAR_ALARMForFree",
                "islamProFree_fazarAlarmForFree",
                "islamProFree_SUNRISE_ALARMForFree",
                "islamProFree_DHUHR_ALARMForFree",
                "islamProFree_ASR_ALARMForFree",
                "islamProFree_MAGHRIB_ALARMForFree",
                "islamProFree_BADTIMEForFree",
                "islamProFree_ISHA_ALARMForFree"
        };
        for (String n : alarmNames) receiver.scheduleAlarm(n);
        // These schedulers receive the entries just computed, so they must stay after the
        // prayerEntries assignment.
        PreAdhanReminder.armAlarms(appContext, receiver.prayerEntries);
        JumuahReminder.armReminders(appContext, receiver.prayerEntries);
        QiyamReminder.armQiyam(appContext, receiver.prayerEntries);
        CrescentReminder.armIfEnabled(appContext);
        ZakatReminder.armReminderIfOn(appContext);
        // Daily city-timezone midnight recompute (only arms when city TZ ≠ device TZ, else cancels a leftover one)
        Context ctx = appContext;
        try {
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(ctx, PTService.class);
            i.setAction("com.PriviTec.StartService");
            // Request code 5320 with the StartService intent identifies one PendingIntent.
            // Repeated passes therefore replace the same midnight alarm rather than adding more.
            TimeZone cityZone = PrayerTimeUtils.getUserTimeZone(ctx);
            // Zones are compared by ID. For example, a city zone of Asia/Riyadh on a device set to
            // Europe/London arms the alarm, while identical IDs fall through to cancellation.
            if (!cityZone.getID().equals(TimeZone.getDefault().getID())) {
                PendingIntent pi = PendingIntent.getBroadcast(
                        ctx, CITY_MIDNIGHT_REQ_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The alarm delivers the same StartService broadcast, so the pass it triggers runs
                // armAlarms again and arms the next one.
                ExactAlarmHelper.setAlarm(am, PrayerTimeUtils.nextTimeMillis(0, 1, ctx, true), pi);
                cityZone.getID();
                // Returning here skips the cancellation branch below.
                return;
            }
            PendingIntent pi = PendingIntent.getBroadcast(
                    ctx, CITY_MIDNIGHT_REQ_CODE, i, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pi != null) {
                // Both the alarm and the PendingIntent are cancelled, so a later FLAG_NO_CREATE
                // lookup returns null.
                am.cancel(pi);
                pi.cancel();
            }
        } catch (Throwable t) {
            // A failure here is only logged; the prayer alarms armed above stay in place.
            ErrorLogger.log("city midnight: ", t, "PTService");
        }
    }

    /** Signature of the prayer-relevant settings, or null if it cannot be read. */
    public static String buildSettingsSignature(Activity activity) {
        try {
            // The whole preference map is read once. A missing key appends as null (for example
            // calculationmethod=null;), so the signature changes once that key is first written.
            Map<String, ?> all = activity.getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE).getAll();
            StringBuilder sb = new StringBuilder();
            for (String key : settingKeys) {
                // Each entry is appended as key=value; in settingKeys order.
                sb.append(key).append('=').append(all.get(key)).append(';');
            }
            // The value from a second preferences file, IslamicProVerse, is appended last as
            // auto=<value>, looked up with the key exactly as written.
            sb.append("auto=").append(activity.getSharedPreferences("IslamicProVerse", Context.MODE_PRIVATE).getAll().get("autometicsetting "));
            return sb.toString();
        } catch (Throwable t) {
            // Any failure yields null, which rearmIfSettingsChanged treats as a change.
            return null;
        }
    }

    /** Re-arms unless the current settings signature equals the stored one. */
    public static void rearmIfSettingsChanged(Activity activity, String storedPrefix) {
        String current = buildSettingsSignature(activity);
        // Re-arms when either side is null or the two differ. For example, a null storedPrefix
        // always triggers rearm.
        if (storedPrefix == null || current == null || !storedPrefix.equals(current)) {
            rearm(activity);
        }
    }

    /** Asks this receiver to recompute and re-arm the prayer alarms. */
    public static void rearm(Context context) {
        if (context == null) return;
        try {
            // Prefers the application context and falls back to the given one when
            // getApplicationContext returns null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Intent kick = new Intent(appContext, PTService.class);
            kick.setAction("com.PriviTec.StartService");
            // The broadcast reaches this class's onReceive, so the recompute runs there on its
            // worker thread rather than in the caller.
            appContext.sendBroadcast(kick);
        } catch (Throwable t) { ErrorLogger.log("rearm: ", t, "PTService"); }
    }

    // Cancels the alarm for the given action, then schedules it again for today's time
    public final void scheduleAlarm(String action) {
        // Every alarm targets PTReciver. The action string selects the case below and also keeps
        // the PendingIntents apart, since actions take part in PendingIntent matching.
        Intent alarmIntent = new Intent(appContext, PTReciver.class);
        alarmIntent.putExtra("prayerIdx", 8);
        alarmIntent.setAction(action);
        int requestCode = 0;
        // The other actions share request code 0 and are told apart by action; BADTIME alone uses
        // 101.
        if (action.equals("islamProFree_BADTIMEForFree")) requestCode = 101;
        alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        PendingIntent pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // Extras are not part of PendingIntent matching, so this cancel clears the earlier alarm
        // for the same action even when the prayer is skipped below.
        alarmManager.cancel(pendingAlarm);
        // polar day/night — skip arming prayers that don't exist today.
        if (PTReciver.isPolarDay(action, prayerEntries)) {
            Log.w("PTService", "N-532: no " + action + " today (polar day/night) - not armed");
            return;
        }
        // Slots of prayerEntries read per action: fazar 0, SUNRISE 1, DHUHR 2, ASR 3, MAGHRIB and
        // IFTTAR 5, ISHA 6. SUHOOR is derived from slot 0 and BADTIME from slot 6.
        switch (action) {
            case "islamProFree_fazarAlarmForFree" -> {
                alarmIntent.putExtra("name", "islamProFree_fazarAlarmForFree");
                alarmIntent.putExtra("time", prayerEntries[0].time.hour + ":" + prayerEntries[0].time.minute);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                // The PendingIntent is fetched again after the extras are added. With
                // FLAG_UPDATE_CURRENT the matching one keeps its identity, but its extras are
                // replaced by these.
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Time timeToSet = prayerEntries[0].time;
                // minute is cast to int for getPrayerTimeMillis. The millis passed to setAlarm are
                // whatever PrayerAlarmScheduler.armAt returned.
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeToSet.hour, (int) timeToSet.minute, action), pendingAlarm);
            }
            case "islamProFree_SUNRISE_ALARMForFree" -> {
                alarmIntent.putExtra("name", "islamProFree_SUNRISE_ALARMForFree");
                alarmIntent.putExtra("time", prayerEntries[1].time.hour + ":" + prayerEntries[1].time.minute);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Time timeToSet = prayerEntries[1].time;
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeToSet.hour, (int) timeToSet.minute, action), pendingAlarm);
            }
            case "islamProFree_DHUHR_ALARMForFree" -> {
                alarmIntent.putExtra("name", "islamProFree_DHUHR_ALARMForFree");
                alarmIntent.putExtra("time", prayerEntries[2].time.hour + ":" + prayerEntries[2].time.minute);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Time timeToSet = prayerEntries[2].time;
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeToSet.hour, (int) timeToSet.minute, action), pendingAlarm);
            }
            case "islamProFree_SUHOOR_ALARMForFree" -> {
                // The value is treated as minutes since midnight and split with / and %. For
                // example, 270 gives hour 4 and minute 30, so the time extra reads 4:30.
                int i = PTReciver.minutesOfDayMinusOffset(prayerEntries[0]);
                int timeInHours = i / 60;
                int timeInMinutes = i % 60;
                alarmIntent.putExtra("name", "islamProFree_SUHOOR_ALARMForFree");
                alarmIntent.putExtra("time", timeInHours + ":" + timeInMinutes);
                System.out.println("GIRING SUHOTOOTT " + timeInHours + ":" + timeInMinutes);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The derived hour and minute go straight to getPrayerTimeMillis; no Time entry is
                // read for this case.
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeInHours, timeInMinutes, action), pendingAlarm);
            }
            case "islamProFree_ISHA_ALARMForFree" -> {
                alarmIntent.putExtra("name", "islamProFree_ISHA_ALARMForFree");
                alarmIntent.putExtra("time", prayerEntries[6].time.hour + ":" + prayerEntries[6].time.minute);
                System.out.println("ISHA TIME SCHDULE >>>> " + prayerEntries[6].time.hour + ":" + prayerEntries[6].time.minute);
                System.out.println("ISHA TIME SCHDULE >>>> " + prayerEntries[6].time.hour + ":" + prayerEntries[6].time.minute);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Time timeToSet = prayerEntries[6].time;
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeToSet.hour, (int) timeToSet.minute, action), pendingAlarm);
            }
            case "islamProFree_ASR_ALARMForFree" -> {
                alarmIntent.putExtra("name", "islamProFree_ASR_ALARMForFree");
                alarmIntent.putExtra("time", prayerEntries[3].time.hour + ":" + prayerEntries[3].time.minute);
                System.out.println("SETTING ASR TIME " + prayerEntries[3].time.hour + ":" + prayerEntries[3].time.minute);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Time timeToSet = prayerEntries[3].time;
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeToSet.hour, (int) timeToSet.minute, action), pendingAlarm);
            }
            case "islamProFree_MAGHRIB_ALARMForFree" -> {
                alarmIntent.putExtra("name", "islamProFree_MAGHRIB_ALARMForFree");
                alarmIntent.putExtra("time", prayerEntries[5].time.hour + ":" + prayerEntries[5].time.minute);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Time timeToSet = prayerEntries[5].time;
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeToSet.hour, (int) timeToSet.minute, action), pendingAlarm);
            }
            case "islamProFree_BADTIMEForFree" -> {
                // The same split is applied to a value derived from slot 6. For example, 1290
                // gives 21:30. This alarm uses request code 101, set above.
                int i = PTReciver.minutesOfDayPlusHour(prayerEntries[6]);
                int timeInHours = i / 60;
                int timeInMinutes = i % 60;
                alarmIntent.putExtra("name", "islamProFree_BADTIMEForFree");
                alarmIntent.putExtra("time", timeInHours + ":" + timeInMinutes);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeInHours, timeInMinutes, action), pendingAlarm);
            }
            case "islamProFree_IFTTAR_ALARMForFree" -> {
                alarmIntent.putExtra("name", "islamProFree_IFTTAR_ALARMForFree");
                // Iftar reads slot 5, the same time as Maghrib, but its own action keeps it a
                // separate alarm.
                alarmIntent.putExtra("time", prayerEntries[5].time.hour + ":" + prayerEntries[5].time.minute);
                alarmIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                pendingAlarm = PendingIntent.getBroadcast(appContext, requestCode, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Time timeToSet = prayerEntries[5].time;
                ExactAlarmHelper.setAlarm(alarmManager, getPrayerTimeMillis(timeToSet.hour, (int) timeToSet.minute, action), pendingAlarm);
            }
            // An unknown action arms nothing, but the cancel above has already run.
            default -> {
            }
        }
    }

    // Returns the trigger time of the alarm in the user's timezone and logs it
    public static long getPrayerTimeMillis(int hourOfDay, int minute, String action) {
        // appContext must already be set, as it is after onReceive or rearm.
        TimeZone userTimeZone = PrayerTimeUtils.getUserTimeZone(appContext);
        Calendar cal = Calendar.getInstance(userTimeZone);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // The calendar in the user's timezone only feeds the log lines. setTimeInMillis and
        // getTimeInMillis round-trip, so the return value is exactly what armAt returned.
        cal.setTimeInMillis(PrayerAlarmScheduler.armAt(appContext, alarmManager, action, hourOfDay, minute));
        System.out.println("Day: " +cal.get(Calendar.DAY_OF_WEEK));
        System.out.println("Hour: " +cal.get(Calendar.HOUR_OF_DAY));
        System.out.println("Minute: " +cal.get(Calendar.MINUTE));
        Log.e("TimeOfPrayer", "Scheduled Time (ms): " + cal.getTimeInMillis());
        return cal.getTimeInMillis();
    }

    /**
     * Recalculates and re-arms all prayer alarms on a background thread.
     * Uses goAsync() so the broadcast stays alive until the work is done.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.e("PTReciver", "Fire PTReciver 2 ");
        // goAsync is called inside onReceive, before the worker thread starts, as the platform
        // requires.
        final PendingResult pendingResult = goAsync();
        final Context appCtx = context.getApplicationContext();
        // Set before the thread starts, so armAlarms and the static helpers it calls read this
        // context.
        appContext = appCtx;
        // The pending result is always finished, whatever armAlarms() throws.
        new Thread(() -> {
            try {
                // Missing notification channels are created before any alarm is armed.
                if (!PTReciver.hasAllNotificationChannels(appCtx)) {
                    PTReciver.createAllChannels(appCtx);
                }
                // armAlarms fills this instance's prayerEntries, which scheduleAlarm then reads.
                armAlarms(PTService.this);
            } catch (Throwable t) {
                // Catching Throwable means errors as well as exceptions end here, and the finally
                // block still runs.
                Log.e("PTService", "could not arm the prayer alarms", t);
            } finally {
                try { pendingResult.finish(); } catch (Exception ignored) {}
            }
        }, "PTService-arm").start();
    }
}

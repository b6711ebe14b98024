/*
 * Static helpers behind the prayer and fast tracker: Hijri lookup with the user's correction,
 * prayer-window minutes from the day's times, and the write paths for prayers and today's fast.
 * setPrayerTracked is the central prayer write. tickPrayer flips a stored state through it, and
 * for today it keeps MyDayTracker's bits in step before TrackerStore stores the row. Analytics and
 * toasts are fire-and-forget helpers that the other methods call.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.widgets.PrayerWidgetUtils;

import hijri.HijriConverter;
import hijri.HijriDate;
import app.listeners.MyDayTracker;
import app.moon.NotifyTask;
import app.prayer.model.Time;
import app.prayer.model.TimeFormatter;
import app.ramadan.listeners.TrackerStore;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class PrayerTrackerHelper {
    public static Toast toast;

    /**
     * Returns {Hijri day, Hijri month, Hijri year, day of week of cal}. The date converted is
     * cal's date plus one day plus offset, so offset -1 converts cal's own day. The day-of-week
     * element comes from cal, not from the shifted date.
     */
    public static int[] offsetHijriDate(int offset, Calendar cal) {
        HijriConverter.getInstance();
        int[] result = new int[4];
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        // GregorianCalendar is lenient by default, so day + 1 past the month's end rolls over: day
        // 31 of a 31-day month becomes day 1 of the next.
        GregorianCalendar shifted = new GregorianCalendar(year, month - 1, day + 1);
        shifted.add(Calendar.DAY_OF_YEAR, offset);
        int[] hijri = HijriConverter.toHijri(shifted.get(Calendar.YEAR),
                shifted.get(Calendar.MONTH) + 1, shifted.get(Calendar.DAY_OF_MONTH));
        HijriDate hd = new HijriDate(true, hijri[0], hijri[1], hijri[2],
                shifted.get(Calendar.DAY_OF_WEEK));
        int hijriYear = hd.year;
        int gregorianDow = cal.get(Calendar.DAY_OF_WEEK);
        result[0] = hd.day;
        result[1] = hd.month;
        result[2] = hijriYear;
        result[3] = gregorianDow;
        return result;
    }

    public static int[] getHijriDate(Context context, Calendar cal) {
        return offsetHijriDate(getPrayerOffset(context), cal);
    }

    /**
     * Falls back to the static hijriCorrectionDay if reading the settings throws.
     */
    public static int getPrayerOffset(Context context) {
        try {
            PrayerSettings.getInstance(context);
            return PrayerSettings.getHijriAdjust(context);
        } catch (Throwable e) {
            return PrayerSettings.hijriCorrectionDay;
        }
    }

    /**
     * Any failure from the analytics SDK is swallowed, so logging never breaks the caller.
     */
    public static void logEvent(Context context, String event) {
        try {
            FirebaseAnalytics.getInstance(context).a(event, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns {start, end} in minutes after midnight from time slots 0 and 6. It returns null when
     * coordinates are missing, the times are invalid or anything throws. A slot with no time
     * leaves its value at -1.
     */
    public static int[] getPrayerTimes(Context context) {
        try {
            if (!PrayerSettings.hasCoordinates()) {
                return null;
            }
            PrayerWidgetUtils.PrayerTimesResult times = PrayerWidgetUtils.getPrayerTimes(context.getApplicationContext(), PrayerSettings.getInstance(context), PrayerTimeUtils.getLocalCalendar(context));
            TimeFormatter[] timeFormatters = times.timeSlots;
            if (!times.hasValidTimes()) {
                return null;
            }
            int start = -1;
            int end = -1;
            TimeFormatter startSlot = timeFormatters[0];
            if (startSlot != null) {
                Time time = startSlot.time;
                if (time != null) {
                    // A time of 04:45 gives 285. The wrap on the next line would turn 1450 into
                    // 10.
                    int minutes = (time.hour * 60) + ((int)time.minute);
                    // Minutes since midnight, wrapped into 0..1439
                    start = (minutes % 1440 + 1440) % 1440;
                }
            }
            TimeFormatter endSlot = timeFormatters[6];
            if (endSlot != null) {
                Time time2 = endSlot.time;
                if (time2 != null) {
                    int minutes = (time2.hour * 60) + ((int)time2.minute);
                    end = (minutes % 1440 + 1440) % 1440;
                }
            }
            return new int[]{start, end};
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns -1 only when a known start time exists and the current minute is still before it;
     * otherwise it returns 0. setPrayerTracked compares this result with its day offset.
     */
    public static int getPrayerStatus(Context context) {
        int[] pt = getPrayerTimes(context);
        int now = PrayerTimeUtils.minutesOfDay(null);
        int start = pt == null ? -1 : pt[0];
        return (start >= 0 && now < start) ? -1 : 0;
    }

    public static boolean isOutsidePrayerWindow(Context context) {
        int[] pt = getPrayerTimes(context);
        if (pt != null) {
            int now = PrayerTimeUtils.minutesOfDay(null);
            int end = pt[1];
            int start = pt[0];
            if (end >= 0 && start >= 0) {
                // A window where end is at or before start crosses midnight. With start 1200 and
                // end 300, now 100 is inside (result false), and now 600 is outside (result true).
                return !(end > start ? now < end && now >= start : now < end || now >= start);
            }
        }
        return true;
    }

    /**
     * Null messages are dropped. The toast task runs directly on the main thread and is posted to
     * the main looper from any other thread.
     */
    public static void showToast(Context context, String message) {
        if (message == null) {
            return;
        }
        NotifyTask task = new NotifyTask(1, context, message);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Stores a status for prayer 0..5 on the day offset days from today (offset 0 or negative) and
     * returns 1. It returns -1 when arguments are out of range, the change is refused or anything
     * throws.
     */
    public static int setPrayerTracked(Context context, int offset, int prayer, int status) {
        Context appContext = context.getApplicationContext();
        if (offset > 0 || prayer < 0 || prayer >= 6) {
            return -1;
        }
        try {
            String date = TrackerStore.formatDay(TrackerStore.dayCalendar(offset));
            boolean want = DayTypeCalc.isPrayed(status);
            // Prayer 5 bypasses MyDayTracker. Marking it prayed is refused with a toast when
            // offset equals getPrayerStatus and now is inside the window. For example, with start
            // 1200, end 300, now 100 and offset -1, the status is -1 and now is inside, so the
            // write is refused.
            if (prayer == 5) {
                if (want && offset == getPrayerStatus(appContext) && !isOutsidePrayerWindow(appContext)) {
                    Context blocked = LocaleHelper.wrapContext(appContext, PrayerSettings.languageType);
                    showToast(appContext, blocked.getString(R.string.tracker_qiyam_not_yet));
                    return -1;
                }
                TrackerStore.writePrayer(prayer, status, appContext, date);
                return 1;
            }
            // For today only, tapPrayer is called to set the prayer's MyDayTracker bit when
            // marking prayed and to clear it when unmarking. Nothing is called when the bit
            // already matches.
            if (offset == 0) {
                boolean current =
                        (MyDayTracker.getPrayersDone(appContext) & (1 << prayer)) != 0;
                if (want && !current) {
                    // A -1 from tapPrayer refuses the change. The not-yet toast is shown here only
                    // when running off the main thread.
                    if (MyDayTracker.tapPrayer(appContext, prayer) == -1) {
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            showToast(appContext, MyDayTracker.getNotYetMessage(appContext, prayer));
                        }
                        return -1;
                    }
                } else if (!want && current) {
                    MyDayTracker.tapPrayer(appContext, prayer);
                }
            }
            TrackerStore.writePrayer(prayer, status, appContext, date);
            // Statuses 0 and 1 are the plain values tickPrayer writes, so only other statuses send
            // AND_Tracker_Detail.
            if (status != 1 && status != 0) {
                logEvent(appContext, "AND_Tracker_Detail");
            }
            return 1;
        } catch (Throwable t) {
            Log.e("Tracker", "setPrayer failed", t);
            return -1;
        }
    }

    /**
     * Flips a prayer to 0 if its stored state counts as prayed, and to 1 otherwise.
     * AND_Tracker_Tick is logged even when the write that follows is refused.
     */
    public static int tickPrayer(Context context, int offset, int prayer) {
        Context appContext = context.getApplicationContext();
        if (offset > 0 || prayer < 0 || prayer >= 6) {
            return -1;
        }
        String date = TrackerStore.formatDay(TrackerStore.dayCalendar(offset));
        int currentState = TrackerStore.prayerRow(appContext, date)[prayer];
        logEvent(appContext, "AND_Tracker_Tick");
        return setPrayerTracked(appContext, offset, prayer, !DayTypeCalc.isPrayed(currentState) ? 1 : 0);
    }

    /**
     * Toggles today's fast. Days that DayTypeCalc disallows only show a toast. A logged fast
     * (fast[0] == 1) is cleared. Otherwise the fast is written with the stored type, or, when that
     * type is 0, with a type computed from the Hijri day, Hijri month and weekday.
     */
    public static void logFast(Context context) {
        Context applicationContext = context.getApplicationContext();
        Calendar today = Calendar.getInstance();
        int[] hijri = getHijriDate(applicationContext, today);
        if (!DayTypeCalc.isFastingAllowed(hijri[0], hijri[1])) {
            Context ctx = LocaleHelper.wrapContext(applicationContext, PrayerSettings.languageType);
            showToast(applicationContext, ctx.getString(R.string.tracker_fast_eid));
            return;
        }
        String date = TrackerStore.formatDay(today);
        int[] fast = TrackerStore.fastRow(applicationContext, date);
        if (fast[0] == 1) {
            TrackerStore.writeFast(applicationContext, date, 0, 0, 0);
        } else {
            int type = fast[2];
            if (type == 0) {
                type = DayTypeCalc.typeOf(hijri[0], hijri[1], hijri[3]);
            }
            TrackerStore.writeFast(applicationContext, date, 1, 0, type);
        }
        logEvent(applicationContext, "AND_Fast_Log");
    }
}

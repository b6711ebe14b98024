package com.utils.widgets;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanTimeTable;
import com.google.android.gms.internal.play_billing.m5_2;

import app.calendar.hijri.CalendarFormat;
import app.format.CalendarText;
import app.ramadan.listeners.TrackerStore;
import app.prayer.model.TimeFormatter;
import app.format2.ReminderUtils;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;
import app.widget.tasks.DayNames;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Display helpers for the prayer widgets: progress bars, band shades,
 * uppercase day names, countdown texts and the time calculations behind them.
 */
public final class WidgetDisplayUtils {

    /** The 7 prayer-type icons (wv2_pt_*). */
    public static final int[] prayerIconResIds = {
            R.drawable.wv2_pt_fajr,
            R.drawable.wv2_pt_sunrise,
            R.drawable.wv2_pt_dhuhr,
            R.drawable.wv2_pt_asr,
            R.drawable.wv2_pt_maghrib,
            R.drawable.wv2_pt_maghrib,
            R.drawable.wv2_pt_isha,
    };

    /** Band background drawables, indexed by band (0..5). */
    public static final int[] shadeResIds = {
            R.drawable.wv2_shade_0,
            R.drawable.wv2_shade_1,
            R.drawable.wv2_shade_1,
            R.drawable.wv2_shade_3,
            R.drawable.wv2_shade_3,
            R.drawable.wv2_shade_5,
    };

    /** Same as {@link #shadeResIds}, in the variant used for today. */
    public static final int[] shadeTodayResIds = {
            R.drawable.wv2_shade_0_today,
            R.drawable.wv2_shade_1_today,
            R.drawable.wv2_shade_1_today,
            R.drawable.wv2_shade_3_today,
            R.drawable.wv2_shade_3_today,
            R.drawable.wv2_shade_5_today,
    };

    /**
     * Shows the progress bar that matches the layout direction, hides the
     * other one and sets its progress.
     */
    public static void updateProgressView(
            final RemoteViews views, final int startProgressViewId,
            final int endProgressViewId, final int maxProgress, final int progress, final boolean visible
    ) {
        // In right-to-left layouts the end view is shown. The other bar is GONE, while the shown
        // one becomes only INVISIBLE when not visible, so it keeps its space. Negative progress is
        // drawn as 0.
        final boolean rtl = DayNames.isRtl();
        final int displayId = rtl ? endProgressViewId : startProgressViewId;
        final int hiddenId = rtl ? startProgressViewId : endProgressViewId;
        views.setViewVisibility(hiddenId, View.GONE);
        views.setViewVisibility(displayId, visible ? View.VISIBLE : View.INVISIBLE);
        views.setProgressBar(displayId, maxProgress, Math.max(0, progress), false);
    }

    /** A string resource in upper case, in the app's language. */
    public static String getUpperCaseText(Context context, int calendarDay) {
        final String dayName = DayNames.getDayName(context, calendarDay);
        if (null == dayName) {
            return "";
        }
        return dayName.toUpperCase(new Locale(AppUtils.getLanguageForIndex(PrayerSettings.languageType)));
    }

    /**
     * Countdown line for the given remaining time in milliseconds: "Now" at 0,
     * otherwise "in ..." with the remaining hours and minutes.
     */
    public static String getCountdownText(Context context, long minutesLeft) {
        // minutesLeft holds milliseconds, as returned by minutesUntil. Negative values, such as
        // its -1, give "".
        if (0 == minutesLeft) {
            return context.getString(R.string.pv2_now);
        }
        final String remaining = formatRemainingTime(context, minutesLeft);
        if (remaining.isEmpty()) {
            return "";
        }
        return context.getString(R.string.pv2_in, remaining);
    }

    /**
     * Like {@link #getCountdownText} but includes the prayer name
     * ("Dhuhr — Now" when due, otherwise the name with the remaining time).
     */
    public static String getCountdownTextWithName(long minutesLeft, Context context, String prayerName) {
        // A null name with 0 left falls through and returns "".
        if (0 == minutesLeft && null != prayerName) {
            final String separator = DayNames.isRtl() ? " — " : " · ";
            return m5_2.c(prayerName)
                    .append(separator)
                    .append(context.getString(R.string.pv2_now))
                    .toString();
        }
        final String remaining = formatRemainingTime(context, minutesLeft);
        if (remaining.isEmpty() || null == prayerName) {
            return "";
        }
        return context.getString(R.string.pv2_x_in, prayerName, remaining);
    }

    /** Formats the calendar's date with the given pattern in the current language. */
    public static String formatDate(final Calendar calendar, final String pattern) {
        final DateFormat format = new SimpleDateFormat(CalendarText.localizePattern(pattern), RamadanTimeTable.localeFor(PrayerSettings.languageType));
        // Formatting uses the calendar's own zone, so the text matches its fields rather than the
        // device default.
        format.setTimeZone(calendar.getTimeZone());
        final String formatted = format.format(calendar.getTime());
        // Right-to-left layouts use the Arabic comma.
        return TrackerStore.toLocalDigits(DayNames.isRtl() ? formatted.replace(",", "\u060c") : formatted);
    }

    /**
     * The "1h 54m" fragment of {@link #getCountdownText}. Rounds the wait
     * up to the next minute, with at least one minute.
     */
    public static String formatRemainingTime(Context context, long minutesLeft) {
        if (minutesLeft < 0) {
            return "";
        }
        // This is a ceiling division by 60000: 6,840,000 ms gives 114 min ("1h 54m"), and one more
        // millisecond gives 115. The floor of 1 only matters for an input of 0.
        final long clamped = Math.max(1L, (minutesLeft + 59000 + 1000 - 1) / (60 * 1000));
        final int hours = (int) (clamped / 60);
        final int minutes = (int) (clamped % 60);
        if (0 == hours) {
            return context.getString(R.string.pv2_min, ReminderUtils.formatNumberByLocale(minutes));
        }
        return context.getString(
                R.string.pv2_h_min,
                ReminderUtils.formatNumberByLocale(hours),
                ReminderUtils.formatNumberByLocale(minutes)
        );
    }

    /**
     * Milliseconds from calendarNow until the next occurrence of
     * timeMinuteOfDay (hour*60+minute), today or tomorrow; 0 = it is that
     * minute right now, -1 = no such time.
     */
    public static long minutesUntil(final int timeMinuteOfDay, final Calendar calendarNow) {
        if (timeMinuteOfDay < 0) {
            return -1;
        }
        final int nowMinuteOfDay = calendarNow.get(Calendar.HOUR_OF_DAY) * 60 + calendarNow.get(Calendar.MINUTE);
        // The same minute counts as 0 even if seconds have passed, so "Now" shows for that whole
        // minute.
        if (nowMinuteOfDay == timeMinuteOfDay) {
            return 0;
        }
        final Calendar target = (Calendar) calendarNow.clone();
        target.set(Calendar.HOUR_OF_DAY, timeMinuteOfDay / 60);
        target.set(Calendar.MINUTE, timeMinuteOfDay % 60);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        // A target at or before now moves to tomorrow, e.g. now 23:50:00 and target 00:10 give
        // 1,200,000 ms.
        if (target.getTimeInMillis() <= calendarNow.getTimeInMillis()) {
            target.add(Calendar.DATE, 1);
        }
        return target.getTimeInMillis() - calendarNow.getTimeInMillis();
    }

    /** Prayer time-of-day in minute-of-day form, or -1 (no such time). */
    public static int getTimeMinutes(final PrayerWidgetUtils.PrayerTimesResult result, final int prayerId) {
        final TimeFormatter[] prayerTimes = result.timeSlots;
        // result itself must be non-null, because only its slots array is checked.
        if (null == prayerTimes || prayerId < 0 || prayerId >= prayerTimes.length) {
            return -1;
        }
        final TimeFormatter timeFormatter = prayerTimes[prayerId];
        if (null == timeFormatter || null == timeFormatter.time || timeFormatter.is24Hour) {
            return -1;
        }
        // The value wraps into 0..1439 even for negative or out-of-range times, e.g. 24:30 gives
        // 30 and -1:00 gives 1380.
        return ((timeFormatter.time.hour * 60 + (int) timeFormatter.time.minute) % (24 * 60) + (24 * 60)) % (24 * 60);
    }

    /**
     * Minute of day of the prayer being counted down to; for Fajr it is taken
     * from the display item's times. -1 = no valid times.
     */
    public static int getNextPrayerMinutes(final PrayerWidgetUtils.PrayerDisplayItem prayerDisplayItem, final PrayerWidgetUtils.PrayerTimesResult prayerTimesCalculatedImmediate) {
        if (!prayerTimesCalculatedImmediate.hasValidTimes()) {
            return -1;
        }
        final int prayerId = prayerTimesCalculatedImmediate.currentPrayerTime.enabledFlag;
        // Fajr comes from the display item, whose times buildPrayerItem may have recalculated for
        // tomorrow. Id 1 maps to slot 2 as in buildPrayerItem, and other ids are used as slot
        // indexes directly.
        if (0 == prayerId) {
            return getTimeMinutes(prayerDisplayItem.prayerTimes, 0);
        }
        return getTimeMinutes(
                prayerTimesCalculatedImmediate,
                1 == prayerId ? 2 : prayerId
        );
    }

    /** Band background drawable for the given band, clamped to 0..5. */
    public static int getShadeResId(final int band, final boolean isToday) {
        // Out-of-range bands are clamped, e.g. -2 becomes 0 and 9 becomes 5.
        final int clampedBand = Math.max(0, Math.min(5, band));
        if (isToday) {
            return shadeTodayResIds[clampedBand];
        }
        return shadeResIds[clampedBand];
    }

    /**
     * Position of now between today's Fajr and Isha as a percent, 25 per
     * interval between the five prayers; -1 = no valid times.
     */
    public static int getDayProgressPercent(final PrayerWidgetUtils.PrayerTimesResult prayerTimesToday, final Calendar calendarNow) {
        if (!prayerTimesToday.hasValidTimes()) {
            return -1;
        }
        final int[] timeArray = new int[5];
        final int[] prayerIds = {0, 2, 3, 5, 6};
        for (int i = 0; i < timeArray.length; i++) {
            timeArray[i] = getTimeMinutes(prayerTimesToday, prayerIds[i]);
            // Times must rise strictly from Fajr to Isha. An Isha that wraps past midnight, or any
            // missing slot, gives -1.
            if (timeArray[i] < 0 || (i > 0 && timeArray[i] <= timeArray[i - 1])) {
                return -1;
            }
        }
        final int nowMinutes = calendarNow.get(Calendar.HOUR_OF_DAY) * 60 + calendarNow.get(Calendar.MINUTE);
        if (nowMinutes <= timeArray[0]) {
            return 0;
        }
        if (nowMinutes >= timeArray[4]) {
            return 100;
        }
        for (int i = 0; i < 4; ++i) {
            if (nowMinutes < timeArray[i + 1]) {
                final float t1 = (timeArray[i + 1] - timeArray[i]);
                // For example, with Dhuhr at 720, Asr at 930 and now at 825, now is halfway
                // through interval 1, giving round(1.5 × 25) = 38.
                return Math.round((i + (nowMinutes - timeArray[i]) / t1) * 25.0F);
            }
        }
        return 100;
    }

    /** Short weekday label for the given calendar in the current language. */
    public static String getWeekdayLabel(final Calendar calendar) {
        // Language type 8 uses CalendarFormat's short names. Other types format with
        // SimpleDateFormat "EEEEE" in that language's locale.
        if (PrayerSettings.languageType == 8) {
            return CalendarFormat.shortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
        }
        return CalendarFormat.weekdayName(
                new SimpleDateFormat("EEEEE", RamadanTimeTable.localeFor(PrayerSettings.languageType)),
                calendar
        );
    }
}

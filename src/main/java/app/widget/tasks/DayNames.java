package app.widget.tasks;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Locale;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

/**
 * Day names and direction helpers for the widgets and date texts, in the app's language
 * (PrayerSettings.languageType).
 */
public final class DayNames {

    private static DayNames instance;

    public static DayNames getInstance() {
        if (instance == null) {
            instance = new DayNames();
        }
        return instance;
    }

    /** Arabic (1), Urdu (8) and Persian (9) are written right to left. */
    public static boolean isRtl() {
        int lang = PrayerSettings.languageType;
        return lang == 1 || lang == 8 || lang == 9;
    }

    /** The right-to-left layout for right-to-left languages, else the left-to-right one. */
    public static int pickLayout(int ltrLayout, int rtlLayout) {
        return isRtl() ? rtlLayout : ltrLayout;
    }

    /** A string resource in the app's language. */
    public static String getLocalizedText(Context context, int resId) {
        return LocaleHelper.wrapContext(context, PrayerSettings.languageType).getString(resId);
    }

    /** The weekday name for a Calendar.DAY_OF_WEEK value (1 = Sunday) in the app's language. */
    public static String getDayName(Context context, int calendarDay) {
        if (calendarDay < 1 || calendarDay > 7) {
            return null;
        }
        Locale locale = LocaleHelper.localeFor(LocaleHelper.languageAt(PrayerSettings.languageType));
        return new DateFormatSymbols(locale).getWeekdays()[calendarDay];
    }

    /** Day of the month as two digits, as date texts parsed with "dd" expect. */
    public static String formatDay(int day) {
        return String.format(Locale.ENGLISH, "%02d", day);
    }

}

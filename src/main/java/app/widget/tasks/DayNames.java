package app.widget.tasks;

import android.content.Context;

import java.util.Locale;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

/**
 * Widget texts and direction helpers for the widgets and date texts, in the app's language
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

    /** The string resource that the widgets' titles name (WidgetDisplayUtils.getUpperCaseText), in the app's language. */
    public static String getDayName(Context context, int resId) {
        return getLocalizedText(context, resId);
    }

    /** Day of the month as two digits, as date texts parsed with "dd" expect. */
    public static String formatDay(int day) {
        return String.format(Locale.ENGLISH, "%02d", day);
    }

}

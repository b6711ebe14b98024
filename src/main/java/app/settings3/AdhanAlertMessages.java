package app.settings3;

import android.app.Activity;

import com.SydaTro.IslamicCalFree.R;

import app.format2.ReminderUtils;

public final class AdhanAlertMessages {

    // default "5 minutes" phrase for each language index (0..32)
    public static final String[] minuteLabels = {
            "5 minutes", "\u0628\u062e\u0645\u0633 \u062f\u0642\u0627\u0626\u0642", "5 minit",
            "5 menit", "5 \u09ae\u09bf\u09a8\u09bf\u099f", "5 dakika", "5 minutes", "5 \u043c\u0438\u043d\u0443\u0442",
            "5 \u0645\u0646\u0679", "\u06f5 \u062f\u0642\u06cc\u0642\u0647", "5 Minuten", "5 minuti", "5 minutos",
            "5 minutos", "5 minuten", "5 d\u0259qiq\u0259", "5 minuta", "5 daqiqa",
            "5 \u0445\u0432\u0438\u043b\u0438\u043d", "5 \u5206", "5\ubd84", "5 \u0e19\u0e32\u0e17\u0e35", "5 minuto",
            "5 \u5206\u949f", "5 minute", "5 minut", "5 \u092e\u093f\u0928\u091f",
            "5 \u0d2e\u0d3f\u0d28\u0d3f\u0d31\u0d4d\u0d31\u0d4d", "minti 5", "dakika 5",
            "5 \u0ba8\u0bbf\u0bae\u0bbf\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1",
            "5 \u0c28\u0c3f\u0c2e\u0c3f\u0c37\u0c3e\u0c32", "5 \u0ca8\u0cbf\u0cae\u0cbf\u0cb7"
    };

    /**
     * Returns the "pre adhan alert" text with the default minute phrase replaced
     * by the configured imsak minutes in the current language.
     */
    public static String localizedAlertText(Activity a) {
        String base = a.getString(R.string.suhooralert);
        int minutes = PrayerSettings.imsakMinutes;
        int langIdx = PrayerSettings.languageType;

        // Only localize when:
        //  1) user chose a non 5-minute value
        //  2) language index is in range
        if (minutes != 5
                && minutes >= 0
                && langIdx >= 0
                && langIdx < minuteLabels.length) {

            String defaultLabel = minuteLabels[langIdx];

            // If the base text does not contain this language's default phrase, it is returned
            // unchanged.
            if (base.contains(defaultLabel)) {
                String minutesDynamic = ReminderUtils.formatNumberByLocale(minutes);

                String customTime;
                switch (langIdx) {
                    case 30: // Tamil
                        // Tamil and Telugu pick a singular word for 1; Kannada uses one word for
                        // every value.
                        customTime = minutesDynamic + (minutes == 1
                                ? " \u0ba8\u0bbf\u0bae\u0bbf\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1"
                                : " \u0ba8\u0bbf\u0bae\u0bbf\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1");
                        break;
                    case 31: // Telugu
                        customTime = minutesDynamic + (minutes == 1 ? " \u0c28\u0c3f\u0c2e\u0c3f\u0c37\u0c02"
                                : " \u0c28\u0c3f\u0c2e\u0c3f\u0c37\u0c3e\u0c32");
                        break;
                    case 32: // Kannada
                        customTime = minutesDynamic + " \u0ca8\u0cbf\u0cae\u0cbf\u0cb7";
                        break;
                    default:
                        customTime = null;
                        break;
                }

                if (customTime == null) {
                    // Fall back to the plural resource
                    customTime = a.getResources().getQuantityString(R.plurals.pre_adhan_minutes, minutes, minutesDynamic);
                }

                // Language index 1 prefixes the Arabic letter beh with a tatweel
                String alertKey;
                if (langIdx == 1) {
                    alertKey = "\u0628\u0640" + customTime;
                } else {
                    alertKey = customTime;
                }

                // Replace the default minutes phrase in that language
                return base.replace(defaultLabel, alertKey);
            }
        }

        // Otherwise, just return the plain base alert string
        return base;
    }
}

package app.daily;

import android.content.Context;

import app.settings3.PrayerSettings;

/** The name of Allah shown for today: one index from 0 to 98, picked anew each day. */
public final class NameOfDay {
    private NameOfDay() {
    }

    /** Today's index; loading the settings picks a new one on the first call of a day. */
    public static int todayIndex(Context context) {
        PrayerSettings.getInstance(context);
        PrayerSettings.loadSettings();
        return PrayerSettings.toDayAllahNameIndex;
    }
}

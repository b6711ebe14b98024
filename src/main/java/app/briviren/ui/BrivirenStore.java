/*
 * Keeps per-key daily progress and settings in the "briviren_v2" preferences file. Progress is
 * stored as an item and a count together with a day stamp from todayKey(). Readers compare that
 * stamp with today, so progress from an earlier day reads as zero, and a separate "_done" stamp
 * marks a key as finished today.
 */
package app.briviren.ui;

import dramerex.StringJoin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class BrivirenStore {

    /**
     * When the key is not done today, count is capped by today's saved item: count 10 with item 3
     * gives 3, and count 10 with no progress today gives 0. Once the key is done today, count
     * passes through unchanged.
     */
    public static int clampCount(int count, Context context, String path) {

        return !BrivirenStore.isDoneToday(context, path) ? Math.min(count, BrivirenStore.getProgress(context, path)[0]) : count;
    }

    /**
     * Returns true when today's item or count is above zero, or when the key is marked done today.
     */
    public static boolean hasProgress(Context context, String path) {
        int[] progress = BrivirenStore.getProgress(context, path);

        int value = progress[0];
        if (value <= 0) {
            value = progress[1];
            if (value <= 0 && !BrivirenStore.isDoneToday(context, path)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isDoneToday(Context context, String key) {

        return BrivirenStore.prefs(context).getInt(key + "_done", 0) == todayKey();
    }

    // Returns {item, count} saved today, or zeros when the progress is from another day.
    public static int[] getProgress(Context context, String key) {
        SharedPreferences preferences = BrivirenStore.prefs(context);
        if (preferences.getInt(key + "_day", 0) != BrivirenStore.todayKey()) {
            return new int[]{0, 0};
        } else {
            int item = Math.max(0, preferences.getInt(key + "_item", 0));
            int count = Math.max(0, preferences.getInt(key + "_count", 0));
            return new int[]{item, count};
        }
    }

    public static SharedPreferences prefs(Context context) {
        // Using the application context gives every caller the same file, whichever context it
        // passes.
        return context.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE);
    }

    public static void saveProgress(Activity activity, String key, int item, int count) {
        BrivirenStore.prefs(activity).edit().putInt(StringJoin.join(key, "_day"), BrivirenStore.todayKey()).putInt(key + "_item", item).putInt(key + "_count", count).apply();
    }

    // Today's date as a yyyyMMdd number.
    public static int todayKey() {
        Calendar calendar = Calendar.getInstance();
        int yearPart = calendar.get(Calendar.YEAR) * 10000;
        // Calendar.MONTH counts from 0, hence the +1.
        int monthPart = (calendar.get(Calendar.MONTH) + 1) * 100 + yearPart;
        return calendar.get(Calendar.DAY_OF_MONTH) + monthPart;
    }

    public static int getSleepMinute(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("briviren_v2", Context.MODE_PRIVATE);
        int minute = preferences.getInt("sleep_minute", 1350);
        // Stored values outside 0..1439 fall back to 1350, the same value as the default.
        return minute >= 0 && minute < 1440 ? minute : 1350;
    }
}

package app.names.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings3.DateKeyMigrator;
import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Spaced-repetition memorisation state per name (1-based n). */
public final class LearnStore {
    /** Review intervals in days per level, index = level. */
    public static final int[] intervals = {1, 3, 7, 21};

    /**
     * Adds days to a yyyy-MM-dd date; returns the input unchanged if it can't be parsed.
     */
    public static String addDays(int days, String key) {
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
            // keeps the digits ASCII.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d = f.parse(key);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Calendar carries over month and year ends.
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * One name's spaced-repetition state.
     */
    public static final class LearnState {
        public int level;
        public String date;
        public boolean learned;
    }

    /**
     * Reads the stored state of the name at the given 0-based index.
     */
    public static LearnState loadLearnState(Context context, int index) {
        // Stored as "level,date,learned" under 1-based keys, so index 0 reads "n1". A missing key
        // returns an empty state.
        String encoded = context.getApplicationContext().getSharedPreferences("names_learn", Context.MODE_PRIVATE).getString("n" + (index + 1), "");
        LearnState state = new LearnState();
        state.date = "";
        if (encoded == null || encoded.isEmpty()) {
            return state;
        }
        // A limit of -1 keeps trailing empty fields, so "0,," splits into three parts.
        String[] parts = encoded.split(",", -1);
        try {
            // Clamped to 0 to 3 so the level always indexes intervals. An unparsable level stays
            // 0.
            state.level = Math.max(0, Math.min(intervals.length - 1, Integer.parseInt(parts[0].trim())));
        } catch (Exception ignored) {
        }
        String normalized = parts.length > 1 ? DateKeyMigrator.normalizeDate(parts[1]) : null;
        state.date = normalized != null ? normalized : "";
        // Only an exact "1" counts as learned. Missing or other values count as not learned.
        state.learned = parts.length > 2 && "1".equals(parts[2].trim());
        return state;
    }

    /**
     * Counts the names marked as learned.
     */
    public static int countLearned(Context context) {
        int learned = 0;
        int i = 0;
        // Covers indices 0 to 98, which are keys n1 to n99.
        while (i < 99) {
            if (loadLearnState(context, i).learned) {
                learned++;
            }
            i++;
        }
        return learned;
    }

    /**
     * Marks a name as learned (top level, next review after the longest
     * interval) or resets its state.
     */
    public static void saveLearnState(BaseActivity activity, int index, boolean learned) {
        boolean flag;
        String date;
        int level;
        if (learned) {
            // Level 3 puts the next review 21 days after today.
            level = intervals.length - 1;
            flag = true;
            date = addDays(intervals[level], DateKeyMigrator.today());
        } else {
            level = 0;
            flag = false;
            date = "";
        }
        // The written format must match what loadLearnState parses, such as "0,,0" on reset.
        // apply() writes asynchronously.
        activity.getApplicationContext().getSharedPreferences("names_learn", Context.MODE_PRIVATE).edit().putString("n" + (index + 1), level + "," + date + "," + (flag ? 1 : 0)).apply();
    }
}

package app.daily;

import android.content.Context;

/** Picks the card art of a day: one of the 24 backgrounds, in turn by day. */
public final class DailyHelper {

    public static final int ART_COUNT = 24;

    /** day is days since the epoch (Long.MIN_VALUE when unknown, which takes today). */
    public static int dayIndex(Context context, int kind, long day) {
        if (day == Long.MIN_VALUE) {
            day = System.currentTimeMillis() / 86400000L;
        }
        return (int) Math.floorMod(day + kind, (long) ART_COUNT);
    }
}

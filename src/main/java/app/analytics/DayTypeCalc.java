package app.analytics;

/**
 * Rules of the prayer and fast trackers.
 * <p>
 * Prayer marks: 0 none, 1 prayed, 2 on time, 3 late, 4 in jamaah, 5 excused, 6 missed; 1 to 4
 * count as prayed. Fast kinds: 1 Ramadan, 2 qada, 3 sunnah, 4 voluntary, 5 vow. Sunnah day types:
 * 0 none, 1 Monday or Thursday, 2 white days (13th to 15th), 3 Arafah (9 Dhul Hijjah), 4 Ashura
 * (9th and 10th Muharram), 5 the six days of Shawwal. Hijri months are 1-based (9 Ramadan, 10
 * Shawwal, 12 Dhul Hijjah); weekdays are Calendar values (2 Monday, 5 Thursday).
 */
public final class DayTypeCalc {

    private DayTypeCalc() {
    }

    // ── Prayer marks ──

    public static boolean isPrayed(int status) {
        return status >= 1 && status <= 4;
    }

    /** Any answer at all, prayed, excused or missed. */
    public static boolean isMarked(int status) {
        return status >= 1 && status <= 6;
    }

    /** Prayed marks among the five daily prayers of a day's row (index 5, qiyam, is left out). */
    public static int countPrayed(int[] row) {
        if (row == null) return 0;
        int n = 0;
        for (int i = 0; i < 5 && i < row.length; i++) {
            if (isPrayed(row[i])) n++;
        }
        return n;
    }

    /** Share of prayed among answered, rounded, 0 when nothing was answered. */
    public static int percent(int prayed, int missed) {
        int total = prayed + missed;
        if (total <= 0) return 0;
        return Math.round(prayed * 100f / total);
    }

    /**
     * Shade band of a past day in the month widget: 1 nothing prayed (or no row), 2 one or two,
     * 3 three, 4 four, 5 all five prayers.
     */
    public static int classify(int[] row) {
        int n = countPrayed(row);
        if (n == 0) return 1;
        if (n <= 2) return 2;
        return n;
    }

    // ── Fast days ──

    /** Fasting is forbidden on the two Eids and the days of Tashreeq. */
    public static boolean isFastingAllowed(int day, int month) {
        if (month == 10 && day == 1) return false;
        return !(month == 12 && day >= 10 && day <= 13);
    }

    /** The sunnah fast of a Hijri day; the rarer occasions win over Monday and Thursday. */
    public static int sunnahType(int day, int month, int weekday) {
        if (month == 9 || !isFastingAllowed(day, month)) return 0;
        if (month == 12 && day == 9) return 3;
        if (month == 1 && (day == 9 || day == 10)) return 4;
        if (day >= 13 && day <= 15) return 2;
        if (month == 10 && day >= 2) return 5;
        if (weekday == 2 || weekday == 5) return 1;
        return 0;
    }

    /** The kind a fast on this day is logged as: Ramadan, sunnah or voluntary. */
    public static int typeOf(int day, int month, int weekday) {
        if (month == 9) return 1;
        return sunnahType(day, month, weekday) != 0 ? 3 : 4;
    }

    // ── Backup import ──

    /**
     * Whether an imported row replaces the local one: a missing or empty local row takes any
     * non-empty incoming row, an empty incoming row never replaces a filled one, and otherwise the
     * later update wins.
     */
    public static boolean shouldImport(boolean localExists, boolean localEmpty, long localUpdated,
                                       boolean incomingEmpty, long incomingUpdated) {
        if (!localExists || localEmpty) return !incomingEmpty;
        if (incomingEmpty) return false;
        return incomingUpdated > localUpdated;
    }

}

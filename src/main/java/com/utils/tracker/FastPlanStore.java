package com.utils.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.analytics.DateComparator;
import app.analytics.DayTypeCalc;
import app.analytics.PrayerTrackerHelper;
import app.ramadan.listeners.TrackerStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Qada/Vow/Voluntary fasting plans, stored in the fast_plan table.
 *
 * A plan only says "I intend to fast on this date"; it is used for reminders
 * and never records a day as fasted.
 *
 * Recurrence is stored as one anchor day plus a repeat kind, not as a list of
 * pre-generated dates; the next occurrence is resolved at read time (see
 * nextOccurrence).
 */
public final class FastPlanStore {
    private static final String TABLE = "fast_plan";
    /**
     * Imported notes are cut to this many characters.
     */
    private static final int MAX_NOTE = 200;
    /**
     * Day numbers are computed in UTC, which has no DST, so every day is exactly this long.
     */
    private static final long DAY_MS = 86_400_000L;

    /** Plan kinds; any other stored value is read as voluntary. */
    public static final int KIND_QADA = 2;
    public static final int KIND_FAST_VOW = 5;
    public static final int KIND_VOLUNTARY = 4;

    /**
     * A mutable row of fast_plan. copy() copies each field, and the Strings are shared.
     */
    public static final class FastPlan {
        public long id;
        /** The anchor day, as understood by TrackerStore.parseDay. */
        public String day;
        /** 0 = once, 1 = Mondays, 2 = Thursdays, 3 = Mondays and Thursdays. */
        public int repeat;
        public int kind;
        public String note;
        /** Whether the evening reminder fires for this plan. */
        public boolean remind;
        public long created;

        public final FastPlan copy() {
            FastPlan p = new FastPlan();
            p.id = id;
            p.day = day;
            p.repeat = repeat;
            p.kind = kind;
            p.note = note;
            p.remind = remind;
            p.created = created;
            return p;
        }
    }

    /** One planned (not yet recorded) fasting day, resolved from a FastPlan. */
    public static final class FastPlanSchedule {
        public final FastPlan plan;
        /** The day this plan falls on at/after the requested start. */
        public final Calendar date;

        public FastPlanSchedule(FastPlan plan, Calendar date) {
            this.plan = plan;
            this.date = date;
        }
    }

    /** All plans, ordered by id. Never null. */
    public static ArrayList<FastPlan> getPlans(Context ctx) {
        ArrayList<FastPlan> out = new ArrayList<FastPlan>();
        try {
            SQLiteDatabase rdb = TrackerStore.readableDb(ctx);
            // The table exists only after the first savePlan, so a missing table means no plans
            // rather than an error.
            if (rdb == null || !hasPlanTable(rdb)) return out;
            Cursor c = null;
            try {
                c = rdb.rawQuery(
                        "SELECT id, day, repeat, kind, note, remind, created FROM "
                                + TABLE + " ORDER BY id", null);
                while (c.moveToNext()) {
                    FastPlan p = new FastPlan();
                    p.id = c.getLong(0);
                    p.day = c.getString(1);
                    p.repeat = c.getInt(2);
                    p.kind = c.getInt(3);
                    // Unknown kinds are normalized here, so callers only ever see the three
                    // constants.
                    if (p.kind != KIND_QADA && p.kind != KIND_FAST_VOW) p.kind = KIND_VOLUNTARY;
                    p.note = c.isNull(4) ? "" : c.getString(4);
                    p.remind = c.getInt(5) != 0;
                    p.created = c.getLong(6);
                    // Rows whose day no longer parses are dropped, so every returned plan has a
                    // usable anchor.
                    if (TrackerStore.parseDay(p.day) != null) out.add(p);
                }
            } finally {
                if (c != null) c.close();
            }
        } catch (Throwable t) {
            // On error, the plans read so far are still returned.
            Log.e("FastPlans", "all failed", t);
        }
        return out;
    }

    public static FastPlan findPlanById(Context ctx, long id) {
        for (FastPlan p : getPlans(ctx)) {
            if (p.id == id) return p;
        }
        return null;
    }

    /**
     * Updates the plan with its id, or inserts it when it has none. Recurrence is
     * applied at read time, so nothing else gets written. Re-arms the reminder so
     * a changed "remind" flag takes effect immediately.
     *
     * @return the row id, or -1 on failure
     */
    public static long savePlan(Context ctx, FastPlan plan) {
        long id = -1L;
        try {
            SQLiteDatabase wdb = TrackerStore.writable(ctx);
            // The table is created on demand here, which is why the readers check hasPlanTable
            // first.
            wdb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "day TEXT NOT NULL, "
                    + "repeat INTEGER NOT NULL DEFAULT 0, "
                    + "kind INTEGER NOT NULL DEFAULT 4, "
                    + "note TEXT, "
                    + "remind INTEGER NOT NULL DEFAULT 1, "
                    + "created INTEGER NOT NULL DEFAULT 0)");
            ContentValues cv = new ContentValues();
            cv.put("day", plan.day);
            // Out-of-range values are clamped: 7 is stored as 3 and -2 as 0.
            cv.put("repeat", Math.max(0, Math.min(3, plan.repeat)));
            cv.put("kind", (plan.kind == KIND_QADA || plan.kind == KIND_FAST_VOW)
                    ? plan.kind : KIND_VOLUNTARY);
            cv.put("note", plan.note == null ? "" : plan.note.trim());
            cv.put("remind", plan.remind ? 1 : 0);
            // An update leaves created untouched. It is set only on insert, defaulting to now when
            // the caller gives 0.
            if (plan.id > 0) {
                wdb.update(TABLE, cv, "id=?", new String[] {String.valueOf(plan.id)});
                id = plan.id;
            } else {
                cv.put("created", plan.created > 0 ? plan.created : System.currentTimeMillis());
                id = wdb.insert(TABLE, null, cv);
            }
        } catch (Throwable t) {
            Log.e("FastPlans", "save failed", t);
        }
        try {
            // This runs even when the write failed, so the alarm follows whatever is actually
            // stored.
            FastReminder.scheduleNextAlarm(ctx);
        } catch (Throwable ignored) { }
        return id;
    }

    public static void deletePlan(Context ctx, long id) {
        try {
            // When no plan was ever saved there is no table, and nothing is deleted.
            SQLiteDatabase rdb = TrackerStore.readableDb(ctx);
            if (rdb != null && hasPlanTable(rdb)) {
                TrackerStore.writable(ctx).delete(TABLE, "id=?", new String[] {String.valueOf(id)});
            }
        } catch (Throwable t) {
            Log.e("FastPlans", "delete failed", t);
        }
        try {
            FastReminder.scheduleNextAlarm(ctx);
        } catch (Throwable ignored) { }
    }

    /** True when the Hijri date of [d] (with [offset] applied) allows fasting and is not in Ramadan. */
    public static boolean isFastingDay(int offset, Calendar d) {
        int[] hd = PrayerTrackerHelper.offsetHijriDate(offset, d);
        // Month 9 is excluded even when DayTypeCalc allows the date.
        return DayTypeCalc.isFastingAllowed(hd[0], hd[1]) && hd[1] != 9;
    }

    /* ============================ Resolution ============================ */

    /**
     * The calendar day of [d] as a whole number of days since 1970-01-01 (UTC).
     * [floorDiv] keeps pre-1970 dates correct.
     */
    public static int toDayNumber(Calendar d) {
        // Rebuilding the local date in UTC drops the time of day and the zone offset. For example,
        // 1970-01-02 gives 1, and 1969-12-31 gives -1 where plain division would give 0.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DATE));
        return (int) Math.floorDiv(utc.getTimeInMillis(), DAY_MS);
    }

    /** Inverse of [toDayNumber]: that day in the local time zone, at noon. */
    public static Calendar dayNumberToCalendar(int days) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        // DAY_MS is a long, so the product is computed in long and does not overflow.
        utc.setTimeInMillis(days * DAY_MS);
        Calendar d = Calendar.getInstance();
        d.clear();
        // Noon keeps the result inside the intended local day even when a DST change moves
        // midnight.
        d.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DATE),
                12, 0, 0);
        return d;
    }

    /**
     * The next date [plan] falls on at or after [from] (inclusive), as a local
     * noon Calendar, or null if there is none (e.g. a past one-off).
     */
    public static Calendar nextOccurrence(Context ctx, FastPlan plan, Calendar from) {
        try {
            Calendar stored = TrackerStore.parseDay(plan.day);
            if (stored == null) return null;
            int offset = PrayerTrackerHelper.getPrayerOffset(ctx);
            int fromN = toDayNumber(from);
            // Bounded search: a recurring candidate that is not a fasting day
            // moves on to the next candidate.
            for (int guard = 0; guard < 60; guard++) {
                // Each pass restarts from the anchor and only fromN moves, so start advances past
                // rejected candidates. At most 60 candidates are tried, which is about 30 weeks
                // for Mondays and Thursdays, before null is returned.
                int cand = toDayNumber(stored);
                if (plan.repeat == 0) {
                    if (cand < fromN) cand = -1; // Already past; nothing ahead.
                } else if (plan.repeat >= 1
                        && plan.repeat <= 3) {
                    int start = Math.max(cand, fromN);
                    int next = -1;
                    // Any seven consecutive days contain every weekday, so repeat values 1 to 3
                    // always find a next day.
                    for (int probe = 0; probe < 7; probe++) {
                        int dn = start + probe;
                        // Day number 0 (1970-01-01) was a Thursday; mapped to
                        // Calendar.DAY_OF_WEEK values (1=Sunday..7=Saturday).
                        int dow = (((dn + 4) % 7) + 7) % 7 + 1;
                        boolean hit;
                        if (plan.repeat == 1) {
                            hit = dow == Calendar.MONDAY;
                        } else if (plan.repeat == 2) {
                            hit = dow == Calendar.THURSDAY;
                        } else {
                            hit = dow == Calendar.MONDAY || dow == Calendar.THURSDAY;
                        }
                        if (hit) { next = dn; break; }
                    }
                    cand = next;
                } else {
                    cand = -1; // Unrecognized repeat value.
                }
                if (cand < 0) return null;
                Calendar occ = dayNumberToCalendar(cand);
                if (isFastingDay(offset, occ)) return occ;
                // A one-off plan on a non-fasting day has no later date to try.
                if (plan.repeat == 0) return null;
                // Recurring on a day that is not a fasting day: skip forward
                // instead of giving up.
                fromN = cand + 1;
            }
        } catch (Throwable t) {
            Log.e("FastPlans", "next failed", t);
        }
        return null;
    }

    /** The plan, if any, whose next occurrence from [d] falls exactly on [d]. */
    public static FastPlan findPlanForDay(Context ctx, Calendar d) {
        String key = TrackerStore.formatDay(d);
        // Plans come in id order, so the lowest matching id wins.
        for (FastPlan plan : getPlans(ctx)) {
            Calendar next = nextOccurrence(ctx, plan, d);
            if (next != null && TrackerStore.formatDay(next).equals(key)) return plan;
        }
        return null;
    }

    /**
     * The next planned day of every plan, one entry per plan, sorted with
     * DateComparator. When today already has a fast record, a plan whose next
     * day is today moves on to its following occurrence.
     */
    public static ArrayList<FastPlanSchedule> getUpcomingSchedules(Context ctx) {
        ArrayList<FastPlanSchedule> out = new ArrayList<FastPlanSchedule>();
        ArrayList<FastPlan> plans = getPlans(ctx);
        if (plans.isEmpty()) return out;
        Calendar tomorrow = TrackerStore.dayCalendar(0);
        boolean todayHasFastRecord =
                TrackerStore.fastRow(ctx, TrackerStore.today())[0] == 1;
        for (FastPlan plan : plans) {
            Calendar next = nextOccurrence(ctx, plan, tomorrow);
            if (next != null && todayHasFastRecord
                    && TrackerStore.formatDay(next).equals(TrackerStore.today())) {
                next = nextOccurrence(ctx, plan, TrackerStore.dayCalendar(1));
            }
            // Plans with no remaining occurrence, such as past one-offs, are left out, so this
            // list can be shorter than getPlans.
            if (next == null) continue;
            out.add(new FastPlanSchedule(plan, next));
        }
        Collections.sort(out, new DateComparator());
        return out;
    }

    public static boolean hasPlanTable(SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = db.rawQuery(
                    "SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                    new String[] {TABLE});
            // Returns true when a matching sqlite_master row exists. Any query error reads as no
            // table.
            return c.moveToFirst();
        } catch (Throwable t) {
            return false;
        } finally {
            if (c != null) c.close();
        }
    }

    /* ============================ Import ============================ */

    /**
     * Restore plans from an [getPlans]-shaped array. Additive: a plan already
     * present (same day + repeat + kind + note) is left untouched, anything
     * else is added. A missing remind defaults to true.
     *
     * @return how many plans were added
     */
    public static int importPlans(Context ctx, JSONArray arr) {
        int added = 0;
        // An empty array returns 0 without touching the database.
        if (arr.length() == 0) return added;
        try {
            ArrayList<FastPlan> existing = getPlans(ctx);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o == null) continue;
                FastPlan p = new FastPlan();
                p.day = o.optString("day", "");
                // A missing repeat defaults to -1, which the range check below rejects. Such
                // entries are skipped rather than imported as one-offs.
                p.repeat = o.optInt("repeat", -1);
                p.kind = o.optInt("kind", KIND_VOLUNTARY);
                if (p.kind != KIND_QADA && p.kind != KIND_FAST_VOW) p.kind = KIND_VOLUNTARY;
                p.note = o.optString("note", "").trim();
                // The note is trimmed and cut before the duplicate check. Stored notes are trimmed
                // too, so the comparison is like for like.
                if (p.note.length() > MAX_NOTE) p.note = p.note.substring(0, MAX_NOTE);
                p.remind = o.optInt("remind", 1) != 0;
                // A created of 0 makes savePlan stamp the current time.
                p.created = o.optLong("created", 0);
                if (TrackerStore.parseDay(p.day) == null) continue;
                if (p.repeat < 0 || p.repeat > 3) continue;
                boolean dup = false;
                for (FastPlan e : existing) {
                    // remind and created are not compared, so an entry that differs only in those
                    // fields counts as a duplicate.
                    if (e.day.equals(p.day) && e.repeat == p.repeat && e.kind == p.kind
                            && (e.note == null ? "" : e.note).equals(p.note)) {
                        dup = true;
                        break;
                    }
                }
                if (dup) continue;
                // p.id is 0, so this always inserts, and each insert also reschedules the alarm.
                long id = savePlan(ctx, p);
                // The new plan is added to existing, so a repeat of the same entry later in this
                // array is also skipped.
                if (id > 0) { added++; existing.add(p); }
            }
        } catch (Throwable t) {
            Log.e("FastPlans", "import failed", t);
        }
        return added;
    }
}

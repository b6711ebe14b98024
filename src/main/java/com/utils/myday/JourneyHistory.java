package com.utils.myday;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.listeners.MyDayTracker;

import java.util.Map;
import java.util.TreeMap;

/**
 * My Day journey history, stored in the "my_day" prefs under "hist_v1" as
 * comma-separated "day:value" pairs, pruned to the last 400 days.
 *
 *   value > 0  = score of a practiced day
 *   s          = -1, skipped day
 *   p          = -2, paused day
 */
public final class JourneyHistory {

    /** Persisted journey state loaded from prefs. */
    public static final class JourneyState {
        public final TreeMap<Integer, Integer> entries;
        /**
         * streak comes from the "streak" pref, progress from MyDayTracker.getStreak.
         */
        public final int fromDay, today, lastDay, streak, progress;
        public final boolean paused;
        public JourneyState(
                TreeMap<Integer, Integer> e, int f, int t, int l,
                int s, int p, boolean filled) {
            this.entries = e; this.fromDay = f; this.today = t; this.lastDay = l;
            this.streak = s; this.progress = p; this.paused = filled;
        }
    }

    /* ── Status resolution ──────────────────────────────────────────── */

    /**
     * Resolve the heatmap status for a single cell.
     *
     * @param d             the day being rendered
     * @param today         current journey day
     * @param e             parsed history entries
     * @param fromDay       journey start
     * @param lastDay       last recorded day
     * @param allowance     days before fromDay that may still count as covered
     * @param progress      current streak length
     * @param todayCounts   whether today counts for the streak
     * @param wasFilled     whether the journey was paused
     * @return a status code: 5 for a future day, 1 for a scored or covered day,
     *         2 for a skipped day, 3 for a counted day, 4 for today when it does
     *         not count, 6 for an untracked day before the start, 0 otherwise
     */
    public static int dayStatus(
            int d, int today, TreeMap<Integer, Integer> e, int fromDay, int lastDay,
            int allowance, int progress, boolean todayCounts, boolean wasFilled) {

        // Future days take precedence over any stored entry.
        if (d > today) return 5;

        Integer v = e.get(d);
        // A stored entry decides: positive score is 1, -1 is 2, any other marker (pause -2) is 3.
        if (v != null) {
            if (v > 0) return 1;
            if (v == -1) return 2;
            return 3;
        }
        if (d == today) return todayCounts ? 3 : 4;

        // Unrecorded days after lastDay while a streak runs: 3 if today counts, else 2.
        if (progress > 0 && lastDay >= 0 && d > lastDay) {
            if (!todayCounts) return 2;
            return 3;
        }
        // untracked day before the start: covered within the allowance while paused
        if (d < fromDay) {
            // Before the start, a paused journey covers days from fromDay - allowance up to
            // lastDay; other paused days fall through to 0.
            if (wasFilled && progress > 0 && lastDay >= 0 && d <= lastDay
                    && d >= fromDay - allowance) return 1;
            if (!wasFilled) return 6;
        }
        return 0;
    }

    /* ================================================================
       History updates: each one parses, changes and saves the history
       in the given editor.
       ================================================================ */

    /**
     * Fill [fromDay..gapEnd] with skip markers, or pause markers when paused,
     * then stamp today's score (or remove today when the score is 0) and save.
     *
     * @param wasFilled  whether the journey was paused
     */
    public static void onRecord(SharedPreferences prefs, SharedPreferences.Editor ed,
                         int today, int score, int fromDay, int gapEnd, boolean wasFilled) {
        try {
            String raw = prefs.getString("hist_v1", null);
            TreeMap<Integer, Integer> e = parseHistory(raw);
            // -2 while paused, -1 otherwise.
            int sentinel = wasFilled ? -2 : -1;  // p during pause, s otherwise
            fillMissingDays(e, fromDay, gapEnd, sentinel);
            // A score of 0 or less removes today, including a marker just filled there.
            if (score > 0) e.put(today, score); else e.remove(today);
            // An empty range falls back to today; e.g. today 500, fromDay 495, gapEnd 499 gives
            // 495, while fromDay 501 gives 500.
            int from = Math.min(today, fromDay > gapEnd ? today : fromDay);
            saveHistory(prefs, ed, e, today, from);
        } catch (Throwable t) { Log.e("JourneyHistory", "onRecord failed", t); }
    }

    /**
     * Fill the paused range [fromDay..gapEnd] with pause markers and save.
     */
    public static void onPauseEnded(SharedPreferences prefs, SharedPreferences.Editor ed,
                             int today, int fromDay, int gapEnd) {
        // An empty range leaves the editor untouched.
        if (fromDay > gapEnd) return;
        try {
            String raw = prefs.getString("hist_v1", null);
            TreeMap<Integer, Integer> e = parseHistory(raw);
            fillMissingDays(e, fromDay, gapEnd, -2);
            saveHistory(prefs, ed, e, today, fromDay);
        } catch (Throwable t) {
            Log.e("JourneyHistory", "onPauseEnded failed", t);
        }
    }

    /**
     * Remove skip and pause markers in [fromDay..gapEnd] (capped to 400 days),
     * then stamp today's score (or remove today when the score is 0) and save.
     * Does nothing when no history is stored.
     */
    public static void onUntick(SharedPreferences prefs, SharedPreferences.Editor ed,
                         int today, int score, int fromDay, int gapEnd) {
        try {
            String raw = prefs.getString("hist_v1", null);
            // With no stored history nothing is written.
            if (raw == null) return;
            TreeMap<Integer, Integer> e = parseHistory(raw);
            // wipe all negative markers in the range
            if (gapEnd - fromDay > 400) fromDay = gapEnd - 400;
            for (int d = fromDay; d <= gapEnd; d++) {
                Integer v = e.get(d);
                // Only markers are removed; scored days stay.
                if (v != null && v < 0) e.remove(d);
            }
            if (score > 0) e.put(today, score); else e.remove(today);
            // Passing today can lower hist_from only when today is below the stored value.
            saveHistory(prefs, ed, e, today, today);
        } catch (Throwable t) { Log.e("JourneyHistory", "onUntick failed", t); }
    }

    /**
     * Fill missing entries in [fromDay..endDay] with marker value.
     * Existing real entries (>0) are preserved. Markers (<0) are overwritten.
     * Capped to 400-day window.
     */
    public static void fillMissingDays(TreeMap<Integer, Integer> e, int fromDay, int endDay, int marker) {
        int start = fromDay;
        // At most 401 days, e.g. endDay 900 fills from 500.
        if (endDay - start > 400) start = endDay - 400;
        for (int d = start; d <= endDay; d++) {
            Integer v = e.get(d);
            // Scores are kept; markers are overwritten, so a pause can replace a skip.
            if (v == null || v < 0) e.put(d, marker);
        }
    }

    /**
     * Parse the history string into a day→value map; malformed pairs and
     * non-positive scores are skipped.
     */
    public static TreeMap<Integer, Integer> parseHistory(String s) {
        TreeMap<Integer, Integer> e = new TreeMap<>();
        if (s == null || s.isEmpty()) return e;
        for (String pair : s.split(",")) {
            int c = pair.indexOf(':');
            // c <= 0 rejects pairs without a colon or without a day; a trailing colon has no
            // value.
            if (c <= 0 || c == pair.length() - 1) continue;
            try {
                int d = Integer.parseInt(pair.substring(0, c).trim());
                String valStr = pair.substring(c + 1).trim();
                int v;
                if (valStr.equals("s")) v = -1;
                else if (valStr.equals("p")) v = -2;
                else { v = Integer.parseInt(valStr); if (v <= 0) continue; }
                e.put(d, v);
            } catch (NumberFormatException ignored) {}
        }
        return e;
    }

    /**
     * Write history map back to prefs with 400-day pruning, serialize, and
     * persist hist_from min.
     */
    public static void saveHistory(SharedPreferences prefs, SharedPreferences.Editor ed,
                            TreeMap<Integer, Integer> e, int today, int fromDay) {
        // Keep only the last 400 days
        e.headMap(today - 399).clear();
        // Serialize
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Integer> en : e.entrySet()) {
            int val = en.getValue();
            // parseHistory reads these forms back.
            String valStr = val == -1 ? "s" : val == -2 ? "p" : String.valueOf(val);
            if (sb.length() > 0) sb.append(',');
            sb.append(en.getKey()).append(':').append(valStr);
        }
        // Only staged in the editor; nothing is stored until the caller applies or commits it.
        ed.putString("hist_v1", sb.toString());
        // hist_from only moves earlier; the MAX_VALUE default makes the first save write it.
        int existing = prefs.getInt("hist_from", Integer.MAX_VALUE);
        if (fromDay < existing) ed.putInt("hist_from", fromDay);
    }

    /* ── State loader ──────────────────────────────────────────────── */

    /** Load journey state from prefs; an empty state is returned on any error. */
    public static JourneyState loadState(Context context) {
        try {
            SharedPreferences p = context.getApplicationContext()
                    .getSharedPreferences("my_day", Context.MODE_PRIVATE);
            int today = MyDayTracker.getToday();
            return new JourneyState(
                    parseHistory(p.getString("hist_v1", null)),
                    p.getInt("hist_from", today), today,
                    p.getInt("last_day", -1),
                    p.getInt("streak", 0),
                    MyDayTracker.getStreak(context),
                    p.getBoolean("paused", false));
        } catch (Throwable t) {
            int today = MyDayTracker.getToday();
            // On failure: empty history, journey starting today, no last day, streak 0, not
            // paused.
            return new JourneyState(new TreeMap<>(), today, today, -1, 0, 0, false);
        }
    }
}

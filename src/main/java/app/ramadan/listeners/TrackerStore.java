/*
 * Keeps a day-keyed SQLite log of prayer marks and fast statuses, plus per-kind qada counters, and
 * turns them into debt totals and localized time labels. Reads go through readableDb, which gives
 * null until the database exists, so each reader falls back to zeros or empty maps instead of
 * creating it. Writes go through writable, which seeds today's row from the My Day preference bits
 * on the call that creates the database. Day keys are yyyy-MM-dd strings, so text comparison in
 * range queries matches calendar order. The write and import methods refresh the widgets after
 * changing data, and today's prayer marks are merged with the My Day checkboxes both when read and
 * after an import.
 */
package app.ramadan.listeners;

import app.coroutines.context.Promise;
import app.analytics.DayTypeCalc;
import app.analytics.TrackerDatabase;
import com.google.android.gms.common.util.PlatformVersion;
import app.format.CalendarText;
import app.listeners.MyDayTracker;
import app.quran.ui.UiActionTask;
import app.settings3.PrayerSettings;
import app.settings3.TimeFormatter;
import app.widget.tasks.RamadanOrZakatTask;
import app.widget.tasks.WidgetRefresher;

import dramerex.SeparatorAppend;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.FastMonthWidget;
import com.utils.widgets.FastTrackerWidget;
import com.utils.widgets.MyDayWidget;
import com.utils.widgets.PrayerMonthWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** Static data layer for the prayer and fast trackers: daily prayer and fast<br>
    logs, qada counters, JSON imports and the widget refreshes that follow<br>
    every write. */
public final class TrackerStore {
    /**
     * isWatch and hasCnGoogle cache the feature queries made in isWatchOrCn; null means that
     * feature has not been queried yet in this process.
     */
    public static Boolean isWatch, hasCnGoogle, extraFeature, spareFeature;

    /** Returns a promise already completed with the given value. */
    public static final Promise completed(Object value) {
        Promise promise = new Promise<>();
        promise.complete(value);
        return promise;
    }

    public static SQLiteDatabase writable(Context c) {
        // isDatabaseCreated is checked before getWritableDatabase because opening the writable
        // database creates it; false here means this very call created it, which is the only case
        // that seeds.
        boolean fresh = TrackerDatabase.isDatabaseCreated(c);
        SQLiteDatabase db = TrackerDatabase.getInstance(c).getWritableDatabase();
        if (!fresh) {
            // The database was just created: seed today's row from the
            // prayer bits kept in the My Day preferences.
            try {
                // Bits 0 to 4 of the My Day mask map to PRAYER_KEYS[0..4]; for example mask 5
                // (binary 101) stores 1 under keys 0 and 2 and 0 under keys 1, 3 and 4, while key
                // 5 is not put in the row.
                int mask = MyDayTracker.getPrayersDone(c);
                if (mask != 0) {
                    ContentValues v = new ContentValues();
                    v.put("day", today());
                    for (int i = 0; i < 5; i++)
                        v.put(TrackerDatabase.PRAYER_KEYS[i],
                                (mask & (1 << i)) != 0 ? 1 : 0);
                    v.put("updated", System.currentTimeMillis());
                    // CONFLICT_IGNORE leaves any row for today that already exists untouched.
                    db.insertWithOnConflict("prayer_log", null, v,
                            SQLiteDatabase.CONFLICT_IGNORE);
                }
            } catch (Throwable t) {
                // A seeding failure is only logged; the database is still returned.
                Log.e("TrackerStore", "seed failed", t);
            }
        }
        return db;
    }

    public static void refreshWidgets(Context c) {
        // Every step sits in one catch that discards errors, so a failure in one widget call skips
        // the steps after it without reaching the caller. The two executor tasks are built on the
        // application context and only when c is non-null; the three widget calls receive c as
        // given.
        try {
            if (c != null) {
                Context app = c.getApplicationContext();
                WidgetRefresher.submitToExecutor(new UiActionTask(app, 4));
            }
            FastTrackerWidget.renderAll(c);
            PrayerMonthWidget.updateAll(c);
            FastMonthWidget.setWidgetEnabled(c);
            if (c != null) {
                Context app = c.getApplicationContext();
                WidgetRefresher.submitToExecutor(new RamadanOrZakatTask(app, 0));
            }
        } catch (Throwable t) {
        }
    }

    /** Remaining time in milliseconds, rounded up to whole minutes, as a<br>
        localized "minutes" or "hours and minutes" label. */
    public static String formatRemaining(Context c, long ms) {
        // Adding 59999 before dividing rounds up to whole minutes: 61,000 ms gives 2, 60,000 gives
        // 1 and 0 gives 0; a negative result is then clamped to 0.
        long m = (ms + 59999L) / 60000L;
        if (m < 0) m = 0;
        // Example: 3,725,000 ms rounds up to 63 minutes, giving h = 1 and mm = 3, which the hour
        // form pads to "03".
        long h = m / 60;
        long mm = m % 60;
        // Under one hour only the minute count is shown; both forms then pass through
        // toLocalDigits.
        if (h == 0) return toLocalDigits(c.getString(R.string.rm_m, String.valueOf(mm)));
        return toLocalDigits(c.getString(R.string.rm_hm,
                String.valueOf(h), mm < 10 ? "0" + mm : String.valueOf(mm)));
    }

    /**
     * Calendar for now shifted by k days, backwards for negative k, keeping the current time of
     * day and the default time zone.
     */
    public static Calendar dayCalendar(int k) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, k);
        return c;
    }

    public static String formatDay(Calendar c) {
        // Locale.US keeps Western digits whatever the device language, so keys stay comparable as
        // text; formatting in the calendar's own time zone prints the day that calendar holds.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(c.getTimeZone());
        return f.format(c.getTime());
    }

    /** Maps Western, Arabic-Indic and Extended Arabic-Indic digits to the<br>
        digits of the current language; other languages keep the text as is. */
    public static String toLocalDigits(String s) {
        if (s == null) return "";
        // Only codes 1, 9 and 4 have a target set; null input becomes an empty string even for the
        // other codes.
        int code = PrayerSettings.languageType;
        String d;
        switch (code) {
            case 1: d = "٠١٢٣٤٥٦٧٨٩"; break;  // Arabic-Indic digits
            case 9: d = "۰۱۲۳۴۵۶۷۸۹"; break;  // Extended Arabic-Indic digits
            case 4: d = "০১২৩৪৫৬৭৮৯"; break;  // Bengali digits
            default: return s;
        }
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i);
            // Each source digit is replaced by the target digit at the same offset from its set's
            // zero, so any of the three input sets maps onto the chosen one; with code 9, a
            // Western 3 and an Arabic-Indic three both become the Extended Arabic-Indic three.
            if (c >= '0' && c <= '9') b.append(d.charAt(c - '0'));
            else if (c >= '٠' && c <= '٩') b.append(d.charAt(c - '٠'));
            else if (c >= '۰' && c <= '۹') b.append(d.charAt(c - '۰'));
            else b.append((char) c);
        }
        return b.toString();
    }

    /**
     * Map from day key to [status, reason, kind] for days from from to to inclusive; the bounds
     * compare as text, so they must use the same yyyy-MM-dd form. An empty map comes back when the
     * database does not exist yet, and on an error the rows read so far are kept.
     */
    public static HashMap<String, int[]> fastRange(Context ctx, String from, String to) {
        HashMap<String, int[]> out = new HashMap<>();
        try {
            SQLiteDatabase db = readableDb(ctx);
            if (db == null) return out;
            Cursor c = null;
            try {
                c = db.rawQuery("SELECT day, status, reason, kind FROM fast_log WHERE day>=? AND day<=?",
                        new String[]{from, to});
                while (c.moveToNext())
                    out.put(c.getString(0), new int[]{c.getInt(1), c.getInt(2), c.getInt(3)});
            } finally { if (c != null) c.close(); }
        } catch (Throwable t) { Log.e("TrackerStore", "fastRange failed", t); }
        return out;
    }

    /** Fast row -> [status, reason, kind]. */
    public static int[] fastRow(Context ctx, String day) {
        // Stays all zeros when the database is missing, the day has no row or the query fails, so
        // status 0 means no entry.
        int[] out = new int[3];
        try {
            SQLiteDatabase db = readableDb(ctx);
            if (db == null) return out;
            Cursor c = null;
            try {
                c = db.query("fast_log", new String[]{"status", "reason", "kind"},
                        "day=?", new String[]{day}, null, null, null);
                if (c.moveToFirst()) {
                    out[0] = c.getInt(0);
                    out[1] = c.getInt(1);
                    out[2] = c.getInt(2);
                }
            } finally { if (c != null) c.close(); }
        } catch (Throwable t) { Log.e("TrackerStore", "fastRow failed", t); }
        return out;
    }

    /** Fasts still owed: qada base plus missed fasts, minus made-up fasts<br>
        and the qada made-up count, clamped to the int range. */
    public static int fastsOwed(Context ctx) {
        // One pass over every fast_log row: kind 1 rows with status 2, or status 3 with a reason
        // other than 4, add to missed; kind 2 rows with status 1 add to comp; rows of any other
        // kind add nothing.
        int missed = 0, comp = 0;
        try {
            SQLiteDatabase db = readableDb(ctx);
            // With no database, 0 is returned before the qada counters are consulted.
            if (db == null) return 0;
            Cursor c = null;
            try {
                c = db.rawQuery("SELECT status, reason, kind FROM fast_log",
                        null);
                while (c.moveToNext()) {
                    int status = c.getInt(0), kind = c.getInt(2);
                    if (kind == 1) {
                        int reason = c.getInt(1);
                        boolean ex = status == 2
                                || (status == 3 && reason != 4);
                        if (ex) missed++;
                    } else if (kind == 2 && status == 1) comp++;
                }
            } finally { if (c != null) c.close(); }
        } catch (Throwable t) { Log.e("TrackerStore", "fastsOwed failed", t); }
        int[] q = qadaRow(ctx, "fast");
        // The sum is done in long so large counters cannot wrap: base 10, missed 4, comp 2 and
        // qada made-up 3 give 10 + 4 - 2 - 3 = 9; a negative total becomes 0.
        return (int) Math.max(0, Math.min(2147483647L,
                (long) Math.max(0, q[0]) + Math.max(0, missed)
                        - Math.max(0, comp) - Math.max(0, q[1])));
    }

    /** Minutes past midnight -> label in the chosen 12/24-hour style, with<br>
        the AM/PM marker in 12-hour form; a negative value gives "--". */
    public static String formatTime(Context c, int minutes) {
        if (minutes < 0) return "--";
        // Hours wrap at 24, so 1500 minutes reads as hour 1, minute 0.
        int h = (minutes / 60) % 24, m = minutes % 60;
        int lang = PrayerSettings.languageType;
        StringBuilder s = new StringBuilder();
        // Language 7 always uses the 24-hour form.
        if (lang == 7 || TimeFormatter.is24HourFormat(c)) {
            s.append(String.format(Locale.US, "%02d:%02d", h, m));
        } else {
            // The 12-hour form maps hours 0 and 12 to 12; for 13:05 the hour 1, a colon, the "0"
            // pad used for minutes below 10 and the minutes go to SeparatorAppend.append, and
            // prependName joins the result with the period label from CalendarText.hourPeriodLabel
            // for hour 13.
            int h12 = h % 12;
            if (h12 == 0) h12 = 12;
            s.append(CalendarText.prependName(
                    SeparatorAppend.append(m, m < 10 ? "0" : "", new StringBuilder().append(h12).append(":")),
                    CalendarText.hourPeriodLabel(c, h)));
        }
        // Both forms go through toLocalDigits, so the Western digits built here follow the current
        // language.
        return toLocalDigits(s.toString());
    }

    public static boolean hasTrackedPrayers(Activity activity) {
        // A nonzero My Day mask answers true without touching the database.
        if (MyDayTracker.getPrayersDone(activity) != 0) return true;
        StringBuilder w = new StringBuilder();
        // The clause covers all six keys, including index 5 that the My Day mask does not hold, so
        // a nonzero mark in any column on any day counts.
        for (int i = 0; i < 6; i++) {
            if (i > 0) w.append(" OR ");
            w.append(TrackerDatabase.PRAYER_KEYS[i]).append("<>0");
        }
        // countRows gives 0 when the database is missing or the query fails, so those cases read
        // as nothing tracked.
        return countRows(activity, w.toString()) > 0;
    }

    public static int importFasts(Context c, JSONArray f) {
        // f must be non-null, since its length is read before the try; an empty array returns 0
        // without touching the database or the widgets.
        if (f.length() == 0) return 0;
        int n = 0;
        try {
            SQLiteDatabase db = writable(c);
            // All rows are written in one transaction; a throw skips setTransactionSuccessful, so
            // endTransaction rolls everything back and the catch reports 0.
            db.beginTransaction();
            try {
                for (int i = 0; i < f.length(); i++) {
                    JSONObject o = f.optJSONObject(i);
                    if (o == null) continue;
                    String day = o.optString("day", "");
                    int status = o.optInt("status", 0);
                    // Entries are skipped when the day is not a valid yyyy-MM-dd date or the
                    // status is outside 1 to 3, so an import only adds or replaces rows and never
                    // clears a day.
                    if (parseDay(day) == null) continue;
                    if (status < 1 || status > 3) continue;
                    // "u" is the incoming timestamp, 0 when absent; the lookup below supplies
                    // whether a local row exists and its updated time.
                    long incoming = o.optLong("u", 0);
                    boolean loc = false;
                    long locU = 0;
                    Cursor cur = null;
                    try {
                        cur = db.rawQuery(
                                "SELECT updated FROM fast_log WHERE day=?",
                                new String[]{day});
                        if (cur.moveToFirst()) { loc = true; locU = cur.getLong(0); }
                    } finally { if (cur != null) cur.close(); }
                    // Fast rows have no all-zero state, so both all-zero flags are passed as false
                    // and the decision rests on existence and the two times.
                    if (!DayTypeCalc.shouldImport(loc, false, locU, false, incoming)) continue;
                    ContentValues v = new ContentValues();
                    v.put("day", day);
                    v.put("status", status);
                    // reason and kind are clamped into 0..4, so 9 is stored as 4 and -2 as 0;
                    // unlike writeFast, a status 1 keeps its imported reason.
                    v.put("reason", Math.max(0, Math.min(4, o.optInt("reason", 0))));
                    v.put("kind", Math.max(0, Math.min(4, o.optInt("kind", 0))));
                    // The incoming time, not the current time, is stored, so a later import
                    // compares against the source's timestamp.
                    v.put("updated", incoming);
                    db.insertWithOnConflict("fast_log", null, v,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    n++;
                }
                db.setTransactionSuccessful();
            } finally { db.endTransaction(); }
        } catch (Throwable t) { Log.e("TrackerStore", "importFasts failed", t); n = 0; }
        // Widgets refresh even when the import failed or skipped every row.
        refreshWidgets(c);
        return n;
    }

    public static int importPrayers(Context c, JSONArray rows) {
        if (rows.length() == 0) return 0;
        int n = 0;
        try {
            SQLiteDatabase db = writable(c);
            db.beginTransaction();
            // On any throw n is reset to 0 and the error is rethrown to the outer catch, so a
            // failed import rolls back, returns 0 and skips the My Day mirroring below.
            try {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.optJSONObject(i);
                    if (o == null) continue;
                    String day = o.optString("day", "");
                    JSONArray s = o.optJSONArray("s");
                    if (parseDay(day) == null || s == null) continue;
                    int[] inc = new int[6];
                    boolean incAllNa = true;
                    for (int k = 0; k < 6; k++) {
                        int t = s.optInt(k, 0);
                        // Codes outside 0..6 become 0, and a missing entry in "s" reads as 0;
                        // incAllNa stays true only when all six end up 0.
                        inc[k] = (t < 0 || t > 6) ? 0 : t;
                        incAllNa &= inc[k] == 0;
                    }
                    long incoming = o.optLong("u", 0);
                    boolean loc = false, locAllNa = true;
                    long locU = 0;
                    Cursor cur = null;
                    try {
                        // The local row supplies whether the day exists, whether all six stored
                        // codes are 0 and its updated time, all passed to the import decision.
                        cur = db.rawQuery(
                                "SELECT fajr, dhuhr, asr, maghrib, isha, qiyam,"
                                        + " updated FROM prayer_log"
                                        + " WHERE day=?", new String[]{day});
                        if (cur.moveToFirst()) {
                            loc = true;
                            for (int k = 0; k < 6; k++)
                                locAllNa &= cur.getInt(k) == 0;
                            locU = cur.getLong(6);
                        }
                    } finally { if (cur != null) cur.close(); }
                    if (!DayTypeCalc.shouldImport(loc, locAllNa, locU, incAllNa, incoming)) continue;
                    ContentValues v = new ContentValues();
                    v.put("day", day);
                    for (int k = 0; k < 6; k++)
                        v.put(TrackerDatabase.PRAYER_KEYS[k], inc[k]);
                    v.put("updated", incoming);
                    // REPLACE writes all six columns and the incoming time at once, so an accepted
                    // row fully takes the place of the local one.
                    db.insertWithOnConflict("prayer_log", null, v,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    n++;
                }
                db.setTransactionSuccessful();
            } catch (Throwable t) { n = 0; throw t; } finally { db.endTransaction(); }
            // Mirror today's marks into the My Day preferences.
            int mask = 0;
            // prayerRow for today already ORs in the My Day bits, so this mask covers both
            // imported and checked prayers; only the first five keys are mirrored, since My Day
            // holds five bits.
            int[] t = prayerRow(c, today());
            for (int i = 0; i < 5; i++)
                if (DayTypeCalc.isPrayed(t[i])) mask |= (1 << i);
            try {
                SharedPreferences prefs = MyDayTracker.getPrefs(c);
                // & binds tighter than |, so this is (mask & 0x1F) | current bits: the merge can
                // set checkboxes but never clears one; mask 3 with current bits 4 stores 7.
                int merged = mask & 0x1F | MyDayTracker.getPrayersDone(c);
                prefs.edit()
                        .putInt("prayers_day", MyDayTracker.getToday())
                        .putInt("prayers", merged)
                        .apply();
                // Failures in the mirroring are ignored, so they do not change the returned count.
                MyDayWidget.scheduleRefresh(c);
            } catch (Throwable ignored) {
            }
        } catch (Throwable t) { Log.e("TrackerStore", "importPrayers failed", t); }
        refreshWidgets(c);
        return n;
    }

    public static int importQada(Context c, JSONArray q) {
        // An empty array returns 0 without touching the database or the widgets.
        if (q.length() == 0) return 0;
        int n = 0;
        try {
            for (int i = 0; i < q.length(); i++) {
                JSONObject o = q.optJSONObject(i);
                if (o == null) continue;
                String kind = o.optString("kind", "");
                // Only "fast" and the five obligatory prayer kinds are accepted.
                if (!"fast".equals(kind)) {
                    boolean known = false;
                    for (int k = 0; k < 5; k++) {
                        if (TrackerDatabase.PRAYER_KEYS[k].equals(kind)) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) continue;
                }
                // Never overwrite a counter that already holds values.
                int[] bctx = qadaRow(c, kind);
                // A counter counts as filled when either value is nonzero; when the same kind
                // appears twice in q, the first entry that gets written wins and later ones are
                // skipped.
                if (bctx[0] != 0 || bctx[1] != 0) continue;
                int base = Math.max(0, o.optInt("base", 0));
                int made = Math.max(0, o.optInt("made_up", 0));
                // Negative inputs become 0 first, so base -5 with made_up 0 is skipped and not
                // counted.
                if (base == 0 && made == 0) continue;
                // Each accepted kind is written on its own, without a shared transaction, and
                // setQada refreshes the widgets once per accepted entry.
                setQada(base, made, c, kind);
                n++;
            }
        } catch (Throwable t) { Log.e("TrackerStore", "importQada failed", t); }
        return n;
    }

    public static boolean isWatchOrCn(Context c) {
        // Each feature is queried only while its field is still null; later calls reuse the cached
        // value.
        PackageManager pm = c.getPackageManager();
        if (isWatch == null)
            isWatch = pm.hasSystemFeature(
                    "android.hardware.type.watch");
        isWatch.booleanValue();
        if (hasCnGoogle == null)
            hasCnGoogle = c.getPackageManager()
                            .hasSystemFeature("cn.google");
        // The result depends only on the cn.google feature and the SDK
        // level: below 26 or from 30 up.
        return hasCnGoogle && (!PlatformVersion.isAtLeastO() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    /**
     * Lenient mode is off, so a day-of-month past the month's end is rejected instead of rolling
     * into the next month; any failure, including a null or malformed string, gives null.
     */
    public static Calendar parseDay(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            return c;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Raw map from day key to six codes, with values outside 0..6 turned into 0; bounds are
     * inclusive and compared as text.
     */
    public static HashMap prayerRange(Context ctx, String from, String to) {
        HashMap out = new HashMap();
        try {
            SQLiteDatabase db = readableDb(ctx);
            if (db != null) {
                Cursor c = null;
                try {
                    c = db.rawQuery(
                            "SELECT day, fajr, dhuhr, asr, maghrib, isha,"
                                    + " qiyam FROM prayer_log WHERE day>=?"
                                    + " AND day<=?", new String[]{from, to});
                    while (c.moveToNext()) {
                        int[] row = new int[6];
                        for (int i = 0; i < 6; i++) {
                            int v = c.getInt(i + 1);
                            row[i] = (v < 0 || v > 6) ? 0 : v;
                        }
                        out.put(c.getString(0), row);
                    }
                } finally { if (c != null) c.close(); }
            }
            // Today is read through prayerRow so it includes the My Day marks.
            String tk = TrackerStore.today();
            // Today's key is put in whenever it lies in range, even when it has no row or the
            // database does not exist, replacing any row read above.
            if (tk.compareTo(from) >= 0 && tk.compareTo(to) <= 0)
                out.put(tk, prayerRow(ctx, tk));
            return out;
        } catch (Throwable e) {
            Log.e("TrackerStore", "prayerRange failed", e);
            return out;
        }
    }

    /** Stores the qada counters of one kind, each clamped at 0. */
    public static void setQada(int base, int madeUp, Context c, String k) {
        // With CONFLICT_REPLACE, a stored row that conflicts with the new one is replaced rather
        // than merged.
        try {
            ContentValues v = new ContentValues();
            v.put("kind", k);
            v.put("base", Math.max(0, base));
            v.put("made_up", Math.max(0, madeUp));
            writable(c).insertWithOnConflict("qada", null, v,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Throwable t) { Log.e("TrackerStore", "setQada failed", t); }
        // Widgets refresh even after a failed write.
        refreshWidgets(c);
    }

    /** Qada counters of one kind -> [base, made_up]. */
    public static int[] qadaRow(Context ctx, String kind) {
        // Both values stay 0 when the kind has no row, the database is missing or the query fails;
        // stored negatives are read as 0.
        int[] out = new int[2];
        try {
            SQLiteDatabase db = readableDb(ctx);
            if (db == null) return out;
            Cursor c = null;
            try {
                c = db.query("qada", new String[]{"base", "made_up"},
                        "kind=?", new String[]{kind}, null, null, null);
                if (c.moveToFirst()) {
                    out[0] = Math.max(0, c.getInt(0));
                    out[1] = Math.max(0, c.getInt(1));
                }
            } finally { if (c != null) c.close(); }
        } catch (Throwable t) { Log.e("TrackerStore", "qada failed", t); }
        return out;
    }

    /** Readable database, or null while the tracker database does not exist<br>
        yet, so reads never create it. */
    public static SQLiteDatabase readableDb(Context ctx) {
        if (!TrackerDatabase.isDatabaseCreated(ctx)) return null;
        return TrackerDatabase.getInstance(ctx).getReadableDatabase();
    }

    /** Prayers of one kind still owed: qada base plus days marked 6, minus<br>
        the qada made-up count, clamped to the int range. */
    public static int prayerOwed(Context c, int prayer) {
        // prayer indexes PRAYER_KEYS directly, and days coded 6 count as missed; base 20, three
        // days at 6 and made-up 5 give 18, while more made-up than owed gives 0.
        String k = TrackerDatabase.PRAYER_KEYS[prayer];
        int[] q = qadaRow(c, k);
        int missed = countRows(c, k + "=6");
        long debt = (long) Math.max(0, q[0]) + Math.max(0, missed)
                - Math.max(0, q[1]);
        return (int) Math.max(0, Math.min(2147483647L, debt));
    }

    /** Counts prayer_log rows matching the given WHERE clause; 0 on failure. */
    public static int countRows(Context ctx, String where) {
        try {
            SQLiteDatabase db = readableDb(ctx);
            if (db == null) return 0;
            Cursor c = null;
            try {
                // where is put into the SQL text as is, so callers build it from PRAYER_KEYS names
                // and numeric constants, as hasTrackedPrayers and prayerOwed do.
                c = db.rawQuery("SELECT COUNT(*) FROM prayer_log WHERE " + where,
                        null);
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally { if (c != null) c.close(); }
        } catch (Throwable t) { return 0; }
    }

    /** Syncs today's stored mark of one prayer with the My Day checkbox. */
    public static void onChange(int index, Context c, boolean done) {
        try {
            String day = today();
            // The stored code is read straight from the database, not through prayerRow, so the My
            // Day bits are not overlaid; a missing database or row counts as code 0.
            SQLiteDatabase db = readableDb(c);
            int code = 0;
            if (db != null) {
                Cursor cur = null;
                try {
                    cur = db.query(
                            "prayer_log",
                            new String[]{
                                    TrackerDatabase.PRAYER_KEYS[index]},
                            "day=?", new String[]{day}, null, null, null);
                    if (cur.moveToFirst()) {
                        code = cur.getInt(0);
                        if (code < 0 || code > 6) code = 0;
                    }
                } finally { if (cur != null) cur.close(); }
            }
            // Only a mismatch writes: checking a prayer whose code DayTypeCalc.isPrayed rejects
            // stores 1, and unchecking one it accepts stores 0; writePrayer then refreshes the
            // widgets itself.
            if (done && !DayTypeCalc.isPrayed(code))
                writePrayer(index, 1, c, day);
            else if (!done && DayTypeCalc.isPrayed(code))
                writePrayer(index, 0, c, day);
            else
                // Nothing to change; only the widgets are refreshed.
                refreshWidgets(c);
        } catch (Throwable t) {
            Log.e("TrackerStore", "onMyDayTick failed", t);
        }
    }

    /** Minutes past midnight -> label in the chosen 12/24-hour style,<br>
        without an AM/PM marker; a negative value gives "--". */
    public static String formatClock(int minuteOfDay) {
        if (minuteOfDay < 0) return "--";
        // Same hour wrap and 12-hour mapping as formatTime, but with no context: is24HourFormat
        // gets null and no period label is added, so 13:05 gives 1:05 in the 12-hour form.
        int h = (minuteOfDay / 60) % 24, m = minuteOfDay % 60;
        int lang = app.settings3.PrayerSettings.languageType;
        StringBuilder s = new StringBuilder();
        if (lang == 7 || app.settings3.TimeFormatter.is24HourFormat(null)) {
            s.append(String.format(Locale.US, "%02d:%02d", h, m));
        } else {
            int h12 = h % 12;
            if (h12 == 0) h12 = 12;
            s.append(h12).append(":").append(m < 10 ? "0" : "").append(m);
        }
        return toLocalDigits(s.toString());
    }

    public static String today() {
        // Local date in the default time zone, as a yyyy-MM-dd key.
        return formatDay(Calendar.getInstance());
    }

    public static int[] prayerRow(Context ctx, String day) {
        // Six codes in PRAYER_KEYS order, each outside 0..6 read as 0; all zeros when the database
        // or the row is missing.
        int[] out = new int[6];
        try {
            SQLiteDatabase db = readableDb(ctx);
            if (db != null) {
                Cursor c = null;
                try {
                    c = db.query("prayer_log",
                            TrackerDatabase.PRAYER_KEYS, "day=?",
                            new String[]{day}, null, null, null);
                    if (c.moveToFirst()) {
                        for (int i = 0; i < 6; i++) {
                            int v = c.getInt(i);
                            out[i] = (v < 0 || v > 6) ? 0 : v;
                        }
                    }
                } finally { if (c != null) c.close(); }
            }
            // For today, a prayer checked in My Day counts as done (code 1)
            // unless the row already holds a done mark.
            if (day.equals(today())) {
                // With mask 2 on today's key, index 1 becomes 1 unless its stored code already
                // passes isPrayed; index 5 is never overlaid.
                int mask = MyDayTracker.getPrayersDone(ctx);
                for (int i = 0; i < 5; i++)
                    if ((mask & (1 << i)) != 0
                            && !DayTypeCalc.isPrayed(out[i]))
                        out[i] = 1;
            }
        } catch (Throwable t) { Log.e("TrackerStore", "prayerRow failed", t); }
        return out;
    }

    public static void writeFast(Context c, String day, int status, int reason, int kind) {
        try {
            SQLiteDatabase db = writable(c);
            // Status 0 deletes the day's row rather than storing it, so fastRow and fastRange then
            // report zeros for that day.
            if (status == 0) {
                db.delete("fast_log", "day=?", new String[]{day});
            } else {
                ContentValues v = new ContentValues();
                v.put("day", day);
                v.put("status", status);
                // Status 1 stores reason 0; other statuses keep the given reason, and kind is
                // stored without clamping.
                v.put("reason", status == 1 ? 0 : reason);
                v.put("kind", kind);
                // The current time is stored so a later importFasts can weigh this row against
                // incoming data.
                v.put("updated", System.currentTimeMillis());
                db.insertWithOnConflict("fast_log", null, v,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Throwable t) {
            Log.e("TrackerStore", "writeFast failed", t);
        }
        refreshWidgets(c);
    }

    public static void writePrayer(int index, int code, Context c, String day) {
        // Indexes outside 0..5 return without writing or refreshing the widgets.
        if (index < 0 || index >= 6) return;
        try {
            SQLiteDatabase db = writable(c);
            db.beginTransaction();
            try {
                ContentValues row = new ContentValues();
                row.put("day", day);
                // The empty insert creates the day's row only when none exists, so the update
                // below always has a row to change and the other five columns keep their values;
                // the transaction makes both steps land together.
                db.insertWithOnConflict("prayer_log", null, row,
                        SQLiteDatabase.CONFLICT_IGNORE);
                ContentValues v = new ContentValues();
                // Codes outside 0..6 are stored as 0.
                v.put(TrackerDatabase.PRAYER_KEYS[index],
                        (code < 0 || code > 6) ? 0 : code);
                v.put("updated", System.currentTimeMillis());
                db.update("prayer_log", v, "day=?", new String[]{day});
                db.setTransactionSuccessful();
            } finally { db.endTransaction(); }
        } catch (Throwable t) {
            Log.e("TrackerStore", "writePrayer failed", t);
        }
        // The refresh runs even when the write failed.
        refreshWidgets(c);
    }
}

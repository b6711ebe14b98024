package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.format.CalendarText;
import app.format2.ReminderUtils;
import hijri.HijriConverter;
import app.listeners.MyDayTracker;
import app.math.Partition;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Quran khatam (completion) reading plan. The plan length and the progress are kept in
 * the "quran_khatam" SharedPreferences.
 */
public final class KhatamPlan {

    // Plan lengths in days that can be started.
    public static final int[] dayOptions = {7, 15, 30, 60, 90, 180, 365};

    /**
     * Formats an epoch day number (days since 1970-01-01 UTC) as a short local date such as "28
     * Jun". Any failure yields an empty string.
     */
    public static String formatDayDate(int day) {
        try {
            Calendar c = Calendar.getInstance();
            // UTC midnight of that day; for example, day 1 is 86,400,000 ms.
            long utc = (long) day * 86400000L;
            // Subtracting the zone offset gives local midnight of the same date, and the extra 12
            // hours move it to local noon. This keeps offsets and DST shifts from pushing the
            // formatted date onto a neighbouring day.
            c.setTimeInMillis(utc - TimeZone.getDefault().getOffset(utc) + 43200000L);

            String idx = app.settings.AppUtils.getLanguageForIndex(PrayerSettings.languageType);
            Locale loc = LocaleHelper.localeFor(idx);

            SimpleDateFormat sdf;
            // The localized pattern replaces "d MMM" only for wide-date locales. The locale
            // follows the app language, not the device.
            if (CalendarText.isWideDateLocale()) {
                sdf = new SimpleDateFormat(CalendarText.localizePattern("d MMM"), loc);
            } else {
                sdf = new SimpleDateFormat("d MMM", loc);     /* "28 Jun" */
            }
            return ReminderUtils.localizeText(sdf.format(c.getTime()));
        } catch (Exception e) {
            return "";
        }
    }

    // current day label
    public static String getDayLabel(Context ctx, Context appCtx) {
        // Capped so a finished plan reads "Day 30 of 30" instead of "Day 31 of 30".
        int total = getDays(appCtx);
        int currentDay = Math.min(total, getDoneCount(appCtx) + 1);
        return ctx.getString(R.string.khatam_day_of,
                ReminderUtils.formatNumberByLocale(currentDay), ReminderUtils.formatNumberByLocale(total));     // "Day 3 of 30"
    }

    // target days
    public static int getDays(Context appCtx) {
        return getPrefs(appCtx).getInt("days", 0);
    }

    public static int getDoneCount(Context appCtx) {
        SharedPreferences p = getPrefs(appCtx);
        // Clamped to 0..days, so a stored "done" can never exceed the plan or go negative. With no
        // plan (days 0) this is 0.
        return Math.max(0, Math.min(p.getInt("days", 0), p.getInt("done", 0)));
    }

    // true if today's reading is done
    public static boolean isDoneToday(Context appCtx) {
        // The -1 default stands for no day marked yet.
        return getPrefs(appCtx).getInt("last_done_day", -1) == MyDayTracker.getToday();
    }

    // get finish date
    public static String getFinishLabel(Context ctx, Context appCtx) {
        int remaining = getDays(appCtx) - getDoneCount(appCtx);   // days (today incl.) to the end
        int today = MyDayTracker.getToday();
        boolean doneToday = isDoneToday(appCtx);
        // If today is already marked, the remaining readings start tomorrow; otherwise today is
        // one of them. Example: 30 days, 3 done, today unmarked gives 27 remaining and a finish on
        // today + 26.
        int finishDay = doneToday ? (today + remaining) : (today + remaining - 1);

        return ctx.getString(R.string.khatam_finish_on, formatDayDate(finishDay));
    }

    public static int getFinishedCount(Context appCtx) {
        try {
            // Clamped so a negative stored count shows as 0. Any read failure also yields 0.
            return Math.max(0, getPrefs(appCtx).getInt("finished_count", 0));
        } catch (Exception e) {
            return 0;
        }
    }
    private static final String PREFS = "quran_khatam";

    public static SharedPreferences getPrefs(Context ctx) {
        // Always uses the application context, so every caller shares one preferences file
        // whatever Context it passes.
        return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True when a valid plan has been saved. */
    public static boolean hasValidDays(Context ctx) {
        try {
            int d = getPrefs(ctx).getInt("days", 0);
            // Only lengths listed in dayOptions count. The 0 default and any other stored value
            // mean no plan.
            for (int day : dayOptions) if (day == d) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * True once the whole plan is finished: done >= planDays.
     */
    public static boolean isComplete(Context ctx) {
        if (!hasValidDays(ctx)) return false;
        // getDoneCount caps done at days, so this holds exactly when done equals days.
        return getDoneCount(ctx) >= getPrefs(ctx).getInt("days", 0);
    }

    /**
     * Starts (or restarts) the khatam plan for {@code days} from today, if {@code days} is
     * one of {@link #dayOptions}; in-progress state (done = 0) is reset.
     */
    public static void startPlan(Context ctx, int days) {
        // A length not in dayOptions leaves the saved plan untouched and logs nothing.
        for (int day : dayOptions) {
            if (day == days) {
                // Removing last_done_day and the undo keys keeps the previous plan's today mark
                // and "Undo last reading" out of the new plan.
                getPrefs(ctx).edit()
                        .putInt("days", days)
                        .putInt("start_day", MyDayTracker.getToday())
                        .putInt("done", 0)
                        .remove("last_done_day")
                        .remove("undo_ok")
                        .remove("undo_prev_day")
                        .apply();
                Bundle b = new Bundle();
                b.putInt("days", days);
                logEvent(ctx, "AND_Khatam_Start", b);
                return;
            }
        }
    }

    /** Logs one FirebaseAnalytics event, best-effort; a logging failure must never surface. */
    public static void logEvent(Context ctx, String name, Bundle params) {
        try {
            // Catches Throwable rather than Exception, so even an error from the analytics library
            // never reaches the caller.
            FirebaseAnalytics.getInstance(ctx.getApplicationContext()).logEvent(name, params);
        } catch (Throwable ignored) {
        }
    }

    /* ----- Continue Reading support: today's page-progress row and an exact resume ---- */

    public static final int[] pageFirstAyahs = {
            // pg1-pg50
            1001, 2001, 2006, 2017, 2025, 2030, 2038, 2049, 2058, 2062,
            2070, 2077, 2084, 2089, 2094, 2102, 2106, 2113, 2120, 2127,
            2135, 2142, 2146, 2154, 2164, 2170, 2177, 2182, 2187, 2191,
            2197, 2203, 2211, 2216, 2220, 2225, 2231, 2234, 2238, 2246,
            2249, 2253, 2257, 2260, 2265, 2270, 2275, 2282, 2283, 3001,
            // pg51-pg100
            3010, 3016, 3023, 3030, 3038, 3046, 3053, 3062, 3071, 3078,
            3084, 3092, 3101, 3109, 3116, 3122, 3133, 3141, 3149, 3154,
            3158, 3166, 3174, 3181, 3187, 3195, 4001, 4007, 4012, 4015,
            4020, 4024, 4027, 4034, 4038, 4045, 4052, 4060, 4066, 4075,
            4080, 4087, 4092, 4095, 4102, 4106, 4114, 4122, 4128, 4135,
            // pg101-pg150
            4141, 4148, 4155, 4163, 4171, 4176, 5003, 5006, 5010, 5014,
            5018, 5024, 5032, 5037, 5042, 5046, 5051, 5058, 5065, 5071,
            5077, 5083, 5090, 5096, 5104, 5109, 5114, 6001, 6009, 6019,
            6028, 6036, 6045, 6053, 6060, 6069, 6074, 6082, 6091, 6095,
            6102, 6111, 6119, 6125, 6132, 6138, 6143, 6147, 6152, 6158,
            // pg151-pg200
            7001, 7012, 7023, 7031, 7038, 7044, 7052, 7058, 7068, 7074,
            7082, 7088, 7096, 7105, 7121, 7131, 7138, 7144, 7150, 7156,
            7160, 7164, 7171, 7179, 7188, 7196, 8001, 8009, 8017, 8026,
            8034, 8041, 8046, 8053, 8062, 8070, 9001, 9007, 9014, 9021,
            9027, 9032, 9037, 9041, 9048, 9055, 9062, 9069, 9073, 9080,
            // pg201-pg250
            9087, 9094, 9100, 9107, 9112, 9118, 9123, 10001, 10007, 10015,
            10021, 10026, 10034, 10043, 10054, 10062, 10071, 10079, 10089, 10098,
            10107, 11006, 11013, 11020, 11029, 11038, 11046, 11054, 11063, 11072,
            11082, 11089, 11098, 11109, 11118, 12005, 12015, 12023, 12031, 12038,
            12044, 12053, 12064, 12070, 12079, 12087, 12096, 12104, 13001, 13006,
            // pg251-pg604
            13014, 13019, 13029, 13035, 13043, 14006, 14011, 14019, 14025, 14034,
            14043, 15001, 15016, 15032, 15052, 15071, 15091, 16007, 16015, 16027,
            16035, 16043, 16055, 16065, 16073, 16080, 16088, 16094, 16103, 16111,
            16119, 17001, 17008, 17018, 17028, 17039, 17050, 17059, 17067, 17076,
            17087, 17097, 17105, 18005, 18016, 18021, 18028, 18035, 18046, 18054,
            18062, 18075, 18084, 18098, 19001, 19012, 19026, 19039, 19052, 19065,
            19077, 19096, 20013, 20038, 20052, 20065, 20077, 20088, 20099, 20114,
            20126, 21001, 21011, 21025, 21036, 21045, 21058, 21073, 21082, 21091,
            21102, 22001, 22006, 22016, 22024, 22031, 22039, 22047, 22056, 22065,
            22073, 23001, 23018, 23028, 23043, 23060, 23075, 23090, 23105, 24001,
            24011, 24021, 24028, 24032, 24037, 24044, 24054, 24059, 24062, 25003,
            25012, 25021, 25033, 25044, 25056, 25068, 26001, 26020, 26040, 26061,
            26084, 26112, 26137, 26160, 26184, 26207, 27001, 27014, 27023, 27036,
            27045, 27056, 27064, 27077, 27089, 28006, 28014, 28022, 28029, 28036,
            28044, 28051, 28060, 28071, 28078, 28085, 29007, 29015, 29024, 29031,
            29039, 29046, 29053, 29064, 30006, 30016, 30025, 30033, 30042, 30051,
            31001, 31012, 31020, 31029, 32001, 32012, 32021, 33001, 33007, 33016,
            33023, 33031, 33036, 33044, 33051, 33055, 33063, 34001, 34008, 34015,
            34023, 34032, 34040, 34049, 35004, 35012, 35019, 35031, 35039, 35045,
            36013, 36028, 36041, 36055, 36071, 37001, 37025, 37052, 37077, 37103,
            37127, 37154, 38001, 38017, 38027, 38043, 38062, 38084, 39006, 39011,
            39022, 39032, 39041, 39048, 39057, 39068, 39075, 40008, 40017, 40026,
            40034, 40041, 40050, 40059, 40067, 40078, 41001, 41012, 41021, 41030,
            41039, 41047, 42001, 42011, 42016, 42023, 42032, 42045, 42052, 43011,
            43023, 43034, 43048, 43061, 43074, 44001, 44019, 44040, 45001, 45014,
            45023, 45033, 46006, 46015, 46021, 46029, 47001, 47012, 47020, 47030,
            48001, 48010, 48016, 48024, 48029, 49005, 49012, 50001, 50016, 50036,
            51007, 51031, 51052, 52015, 52032, 53001, 53027, 53045, 54007, 54028,
            54050, 55017, 55041, 55068, 56017, 56051, 56077, 57004, 57012, 57019,
            57025, 58001, 58007, 58012, 58022, 59004, 59010, 59017, 60001, 60006,
            60012, 61006, 62001, 62009, 63005, 64001, 64010, 65001, 65006, 66001,
            66008, 67001, 67013, 67027, 68016, 68043, 69009, 69035, 70011, 70040,
            71011, 72001, 72014, 73001, 73020, 74018, 74048, 75020, 76006, 76026,
            77020, 78001, 78031, 79016, 80001, 81001, 82001, 83007, 83035, 85001,
            86001, 87016, 89001, 89024, 91001, 92015, 95001, 97001, 98008, 100010,
            103001, 106001, 109001, 112001
    };

    // Surah names (idx 1..114): [0]=name, [1]=tname from the DB's tbl_sura table, cached once read
    public static volatile String[][] surahNames;

    // Reads the surah names from QuranDB.sqlite; null unless all 114 were read
    public static String[][] loadSurahNames(Context ctx) {
        java.io.File f = new java.io.File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
        if (!f.exists()) return null;  // DB not installed, keep numeric labels
        SQLiteDatabase db = null;
        android.database.Cursor c = null;
        try {
            db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            c = db.rawQuery("SELECT indexID, name, tname FROM tbl_sura", null);
            // Sized 115 so surah ids 1..114 index directly. Row 0 stays empty.
            String[][] names = new String[115][2];
            int n = 0;  // surahs actually read - proves the table/columns exist
            while (c.moveToNext()) {
                int id = c.getInt(0);
                // Ids outside 1..114 are skipped and not counted toward the 114.
                if (id < 1 || id > 114) continue;
                names[id][0] = c.getString(1);
                names[id][1] = c.getString(2);
                n++;
            }
            // Validate before using: a renamed table/column aborts the cursor and throws (the
            // catch below -> no names).
            return n == 114 ? names : null;
        } catch (Exception e) {
            Log.e("KhatamPlan", "surah names", e);  // drift surfaced in logcat, not silently
            return null;
        } finally {
            // The cursor closes before the database that owns it. This runs on success, on the
            // null result and after exceptions.
            if (c != null) c.close();
            if (db != null) db.close();
        }
    }

    /**
     * "Surah name  surah:ayah" for the CURRENT khatam reading page. The app language picks
     * which name column is preferred; the other one is the fallback, and only the location
     * is returned when no name can be read.
     */
    public static String getCurrentSurahLabel(Context ctx) {
        int n = getDays(ctx);
        // Done is capped at n - 1, so a finished plan keeps showing its last day. Example: n = 30
        // and done = 3 give 604 * 3 / 30 = 60, so page 61. n must be positive, because this
        // division sits outside the try.
        int page = (604 * Math.min(n - 1, getDoneCount(ctx))) / n + 1;   // current target page
        page = Math.max(1, Math.min(604, page));
        // Each entry is surah * 1000 + ayah of the first ayah on a page; entry 2 is 2006, so page
        // 3 starts at 2:6. Pages 1..604 index the table, so it needs 604 entries.
        int code = pageFirstAyahs[page - 1];
        int surah = code / 1000, ayah = code % 1000;
        String label = ReminderUtils.formatNumberByLocale(surah) + ":" + ReminderUtils.formatNumberByLocale(ayah);

        try {
            // Read once into a local, so a concurrent write to the volatile field cannot change it
            // between the null check and use.
            String[][] names = surahNames;
            if (names == null) {
                // SQLite: only when tbl_sura read cleanly, else memoize nothing (re-try later)
                names = loadSurahNames(ctx.getApplicationContext());
                if (names == null) return label;
                surahNames = names;
            }
            // Language types 1, 8 and 9 prefer the name column; every other type prefers tname.
            boolean arabic = (PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9);
            String name = arabic ? names[surah][0] : names[surah][1];   // name : tname
            // A null or blank preferred name falls back to the other column. If both are blank,
            // only "surah:ayah" is returned.
            if (name == null || name.trim().isEmpty()) name = arabic ? names[surah][1] : names[surah][0];
            return (name != null && !name.trim().isEmpty()) ? name.trim() + "  " + label : label;
        } catch (Exception e) {
            return label;
        }
    }

    /**
     * Intent that opens the Quran at the first ayah of the current plan day's first page,
     * or at page 1 when no plan is running.
     */
public static Intent getReadingIntent(Context ctx) {
        // Page 1 is used when there is no valid plan or the plan is complete.
        int mushaf = 1;
        if (hasValidDays(ctx) && !isComplete(ctx)) {
            Context appCtx = ctx.getApplicationContext();

            SharedPreferences p = appCtx.getSharedPreferences("quran_khatam", Context.MODE_PRIVATE);
            int days = p.getInt("days", 0);

            int completedAuraad = getDoneCount(appCtx);

            mushaf = Partition.startOf(completedAuraad, 604, days, 1);
        }
        // Clamped to 1..604 so an out-of-range start page cannot index past the table.
        int code = pageFirstAyahs[Math.max(1, Math.min(604, mushaf)) - 1];
        return LastRead.createIntent(ctx, code / 1000, code % 1000);
    }

    /**
     * Continue Reading row text: the page range of the current plan day.
     */
    public static String getPageProgressText(Context ctx, Context appCtx) {

        int days = getDays(appCtx);

        // Capped at days - 1, so a finished plan still shows its last day's range. days must be
        // positive for the division below.
        int completedAuraad = Math.min(days - 1, getDoneCount(appCtx));

        int current = Partition.startOf(completedAuraad, 604, days, 1);
        // Last page of the current day, rounded down. Example: 30 days and 3 done give 604 * 4 /
        // 30 = 80.
        int total = (604 * (completedAuraad + 1)) / days;

        // A day covering a single page gets the one-page string.
        if (current >= total)
            return ctx.getString(R.string.khatam_page,
                    ReminderUtils.formatNumberByLocale(current));

        return ctx.getString(R.string.khatam_pages,
                ReminderUtils.formatNumberByLocale(current),
                ReminderUtils.formatNumberByLocale(total));
    }
    // Enables "Undo last reading" when the last marked reading may be undone
    public static boolean canUndo(Context ctx) {
        // undo_ok must also be set. startPlan removes it, so a freshly started plan cannot undo.
        return hasValidDays(ctx) && getDoneCount(ctx) > 0
                && getPrefs(ctx).getBoolean("undo_ok", false);
    }

    public static int getRamadanDay (HomeScreen homeScreen)
    {
        int thimisotada; // days added to the date before the Hijri conversion
        try{
            thimisotada = PrayerSettings.getHijriAdjust(homeScreen);
        } catch (Exception e) {
            // Falls back to the static PrayerSettings.hijriCorrectionDay when reading the adjustment
            // throws.
            thimisotada = PrayerSettings.hijriCorrectionDay;
        }


        Calendar todayCalendar;
        todayCalendar = new GregorianCalendar();   //current date

        HijriConverter.getInstance();
        // Converts tomorrow's date. GregorianCalendar normalises the day overflow, so 31 Jan + 1
        // becomes 1 Feb.
        GregorianCalendar gc = new GregorianCalendar(todayCalendar.get(Calendar.YEAR),todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH)+1);
        // thimisotada may be negative; it shifts the date either way before conversion.
        gc.add( Calendar.DAY_OF_YEAR, thimisotada);

        // Result is {year, month, day}; the month is passed 1-based, hence the +1.
        int[] hijri = HijriConverter.toHijri(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH) + 1, gc.get(Calendar.DAY_OF_MONTH));
        int moHijri = hijri[1];
        int tarikhHijri = hijri[2];
        int yearH = hijri[0];

        int indexDay;
        indexDay = gc.get(Calendar.DAY_OF_WEEK);

        // Returns the Hijri day of month only for month 8 or 9 under the day conditions shown;
        // otherwise 0.
        if (((moHijri == 8) && (tarikhHijri>=20)) || ((moHijri == 9) && (tarikhHijri<=3)) ) {

            return tarikhHijri;
        }
        return 0;
    }



}

/*
 * Keeps the app's verse, quote, hadith and notification settings in static fields backed by the
 * SharedPreferences file "IslamicProVerse". getInstance must run once first, because it is the
 * only place prefs and prefsEditor are assigned. loadSettings then copies stored values over the
 * field defaults, and saveString writes one string and commits it at once. Callers such as
 * HomeQuoteUpdater save a value and then call loadSettings again so the static fields match what
 * was written.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.model.Verse;

public final class AppSettings {
    public static int version = 1;

    public static String verseDbVersion = "1";

    public static String quoteDbVersion = "1";

    public static String quoteDate;


    public static ArrayList<Verse> entries;
    /**
     * Set once by getInstance; while it is non-null, later getInstance calls reuse it and ignore
     * their Context argument.
     */
    public static AppSettings instance;
    /**
     * The shared preferences.
     */
    public static SharedPreferences prefs;
    /**
     * The editor of the shared preferences.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static String hadithDate;
    public static String quranVerseDate;
    public static String zalreLiaDate;
    /**
     * The default here equals the fallback in loadSettings, so the field reads the same before and
     * after a load on an empty store.
     */
    public static String verseIndex = "54";
    public static boolean showHadith = true;
    public static boolean quranVerseNeedNotify = true;
    public static boolean quoteNeedNotify = true;
    public static boolean zalreLiaNeedNotify = true;
    public static boolean hadithNeedNotify = true;

    public static int quoteTimeHour = 15;
    public static int quoteTimeMinute = 0;

    public static int zalreLiaTimeHour = 17;
    public static int zalreLiaTimeMinutes = 0;

    public static int hadithTimeHour = 12;
    public static int hadithTimeMinute = 0;

    public static int quranVerseTimeHour = 9;
    public static int quranVerseTimeMinute = 0;

    public static boolean autoSetting = true;
    public static String homeQuote = "";
    public static String homeQuoteId = "";

    public static String homeHadith = "";
    public static String homeHadithId = "";

    public static String homeVerseId = "";

    public static String quranVerse = "Whatever is in the heavens and earth exalts Allah, and He is the Exalted in Might, the Wise.";

    public static Boolean isCopyVerseDb = false;
    public static Boolean isCopyQuoteDb = false;

    /**
     * Gets the singleton AppSettings instance. If the instance has not been
     * created yet, it will be created.
     *
     * @return the singleton AppSettings instance
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            // PrayerTimeUtils.getUserTimeZone reads this same preferences file directly, so key
            // names stored here are shared with it.
            prefs = context.getSharedPreferences("IslamicProVerse", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            instance = new AppSettings();
        }
        return instance;
    }

    public static void readString(String key, String defaultValue) {
        prefs.getString(key, defaultValue);
    }

    public static void loadSettings() {
        // Every field is overwritten from storage, and each fallback repeats the field's
        // initializer, so an empty store leaves the defaults unchanged.
        zalreLiaTimeHour = prefs.getInt("ZalreLiaTimeHour", 17);
        zalreLiaTimeMinutes = prefs.getInt("ZalreLiaTimeMinutes", 0);


        isCopyVerseDb = prefs.getBoolean("isCopyVerseDB1", false);
        isCopyQuoteDb = prefs.getBoolean("isCopyQuoteDB", false);

        quoteDbVersion = prefs.getString("QuoteDBVersion", "1");
        readString("HadithDBVersion", "2");
        readString("TasbihDBVersion", "1");
        readString("DuaDBVersion", "2");
        readString("CardDBVersion", "1");

        verseDbVersion = prefs.getString("VerseDBVersion", "1");

        showHadith = prefs.getBoolean("VerseSetting.IS_SHOW_HADITH", true);
        verseIndex = prefs.getString("varseindex", "54");

        // The key ends in a space; reads and writes must use that exact string, or they reach a
        // different entry.
        quoteNeedNotify = prefs.getBoolean("quoteneednotify ", true);
        zalreLiaNeedNotify = prefs.getBoolean("allahnamesneednotify ", true);
        // Times are stored as strings and parsed here. A stored value that is not an integer
        // throws NumberFormatException out of loadSettings, so the fields after this line keep
        // their previous values.
        quoteTimeHour = Integer.parseInt(prefs.getString("quotetimehour", "15"));
        quoteTimeMinute = Integer.parseInt(prefs.getString("quotetimeminute", "0"));
        // An empty date makes HomeQuoteUpdater.isNewDay report a new day, so a quote is picked on
        // the first refresh.
        quoteDate = prefs.getString("quotedate", "");

        zalreLiaDate = prefs.getString("strAllahnameDate", "");
        homeQuote = prefs.getString("homequote", "" +
                "The smart one isn't the one who wins arguements, rather " +
                "is the one who avoids getting into them in the first place!");
        homeQuoteId = prefs.getString("homequoteid", "1");

        homeVerseId = prefs.getString("homeverseid", "1");


        //Hadith
        hadithNeedNotify = prefs.getBoolean("hadithneednotify ", true);
        hadithTimeHour = Integer.parseInt(prefs.getString("hadithtimehour", "12"));
        hadithTimeMinute = Integer.parseInt(prefs.getString("hadithtimeminute", "0"));
        hadithDate = prefs.getString("hadithdate", "");
        homeHadith = prefs.getString("homehadith", "" +
                "Abu Huraira reported Allah's Messenger (Pbuh) as " +
                "saying: Six are the rights of a Muslim over another Muslim. " +
                "It was said to him: Allah's Messenger, what are these? Thereupon " +
                "he said: When you meet him: 1. offer him greetings; \n" +
                "2.when he invites you to a feast accept it. \n" +
                "3. when he seeks your council give him, \n" +
                "4. and when he sneezes and says:\" All praise is due to Allah,\" " +
                "you say Yarhamuk Allah (may Allah show mercy to you) ; \n" +
                "5. and when he fails ill visit him; \n" +
                "6. and when he dies follow his bier.");
        homeHadithId = prefs.getString("homehadithid", "1");

        //Quran Verse
        quranVerseNeedNotify = prefs.getBoolean("quranVerseneednotify ", true);
        // PrayerTimeUtils reads this same key from the same file, trailing space included, to
        // decide whether saved time-zone offsets are checked.
        autoSetting = prefs.getBoolean("autometicsetting ", true);
        quranVerseTimeHour = Integer.parseInt(prefs.getString("quranVersetimehour", "9"));
        quranVerseTimeMinute = Integer.parseInt(prefs.getString("quranVersetimeminute", "0"));
        quranVerseDate = prefs.getString("quranVersedate", "");

        quranVerse = prefs.getString("homequranVerse", "Whatever is in the heavens and earth exalts Allah, and He is the Exalted in Might, the Wise.");
        readString("homequranHadith", "The world is a prison for the believer and Paradise for the disbeliever - Prophet Muhammad (Pbuh).");
        readString("homequranQuote", "The smart one isn''t the one who wins arguements, rather is the one who avoids getting into them in the first place!");
    }

    /**
     * Saves a string value to the user settings.
     *
     * @param key   the key to save
     * @param value the value of the key
     */
    public static void saveString(String key,
                                  String value) {
        // commit writes synchronously on the calling thread, so each call is its own disk write;
        // two saves in a row, as in HomeQuoteUpdater, write twice.
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    public static void commit() {
        // Flushes edits that were put on prefsEditor directly rather than through saveString.
        prefsEditor.commit();
    }
}

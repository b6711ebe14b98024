/*
 * Holds reminder settings as static fields. These cover notification times and on/off flags for
 * the quote, zalreLia, hadith and Quran verse reminders, home-screen item ids, and version strings
 * for bundled databases. getInstance opens the "IslamicProVerse" preferences once, GetSetting
 * copies stored values into the fields, and the put methods write back through one shared editor.
 * Until GetSetting runs, the fields hold the initial values declared below.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.model.DailyItem;

public final class ReminderSettings {
   public static ReminderSettings instance;
   public static int fontSizeUnused = 1;
   public static SharedPreferences prefs;
   public static SharedPreferences.Editor editor;
   public static ArrayList<DailyItem> items;
   public static int quoteTimeHour = 15;
   public static int quoteTimeMinute = 0;
   public static int zalreLiaTimeHour = 17;
   public static int zalreLiaTimeMinutes = 0;
   public static boolean quoteNeedNotify = true;
   public static boolean zalreLiaNeedNotify = true;
   public static String homequoteid = "";
   public static String quoteDate;
   public static String strAllahnameDate;
   public static int hadithTimeHour = 12;
   public static int hadithTimeMinute = 0;
   public static boolean hadithNeedNotify = true;
   public static String homehadithid = "";
   public static String hadithdate;
   public static int quranVerseTimeHour = 9;
   public static int quranVerseTimeMinute = 0;
   public static boolean quranVerseNeedNotify = true;
   public static boolean autoSettingEnabled = true;
   public static String homequranVerseid = "";
   public static String quranVersedate;
   public static Boolean isCopyVerseDB1 = false;
   public static Boolean isCopyQuoteDB = false;
   public static String db_version = "1";
   public static String quotedb_version = "1";
   public static String tasbihdb_version = "1";
   public static String dua_version = "1";
   public static String card_version = "1";
   public static String varseindex = "54";
   public static boolean ShowHadith = true;

   /**
    * Must run before any other static method here, since getString, getBoolean, saveData and
    * putBoolean read prefs or editor and fail while they are null.
    */
   public static ReminderSettings getInstance(Context mContext) {
      if (instance == null) {
         // The first Context passed wins and later ones are
         // ignored.
         ReminderSettings.prefs = mContext.getSharedPreferences("IslamicProVerse", Context.MODE_PRIVATE);
         ReminderSettings.editor = ReminderSettings.prefs.edit();
         instance = new ReminderSettings();
      }

      return instance;
   }

   public static String getString(String key, String val) {
      return ReminderSettings.prefs.getString(key, val);
   }

   public static boolean getBoolean(String key, boolean def) {
      return ReminderSettings.prefs.getBoolean(key, def);
   }

   /**
    * saveData and putBoolean commit immediately, and since the editor is shared, that commit also
    * writes anything staged earlier with putString.
    */
   public static void saveData(String key, String val) {
      ReminderSettings.editor.putString(key, val);
      ReminderSettings.editor.commit();
   }

   public static void putBoolean(String key, Boolean b) {
      ReminderSettings.editor.putBoolean(key, b);
      ReminderSettings.editor.commit();
   }

   public static void GetSetting() {
      // ZalreLia times are stored as ints and read with getInt, while the other reminder times
      // below are strings parsed into ints. Each key must be written with the type read here, or
      // SharedPreferences throws ClassCastException.
      zalreLiaTimeHour = prefs.getInt("ZalreLiaTimeHour", 17);
      zalreLiaTimeMinutes = prefs.getInt("ZalreLiaTimeMinutes", 0);
      isCopyVerseDB1 = getBoolean("isCopyVerseDB1", false);
      isCopyQuoteDB = getBoolean("isCopyQuoteDB", false);
      quotedb_version = getString("QuoteDBVersion", "1");
      getString("HadithDBVersion", "2");
      tasbihdb_version = getString("TasbihDBVersion", "1");
      dua_version = getString("DuaDBVersion", "2");
      card_version = getString("CardDBVersion", "1");
      db_version = getString("VerseDBVersion", "1");
      ShowHadith = getBoolean("VerseSetting.IS_SHOW_HADITH", true);
      varseindex = getString("varseindex", "54");
      // Several flag keys end in a space, as in "quoteneednotify ". Code that writes these flags
      // must use the same key, space included, or this read keeps returning the default true.
      quoteNeedNotify = getBoolean("quoteneednotify ", true);
      zalreLiaNeedNotify = getBoolean("allahnamesneednotify ", true);
      // A missing "quotetimehour" gives "15" and so 15; a stored "7" gives 7. A non-numeric value
      // throws NumberFormatException and stops GetSetting at that point, so every later field
      // keeps its previous value.
      quoteTimeHour = Integer.parseInt(getString("quotetimehour", "15"));
      quoteTimeMinute = Integer.parseInt(getString("quotetimeminute", "0"));
      quoteDate = getString("quotedate", "");
      strAllahnameDate = getString("strAllahnameDate", "");
      getString("homequote", "The smart one isn't the one who wins arguements, rather is the one who avoids getting into them in the first place!");
      homequoteid = getString("homequoteid", "1");
      homequranVerseid = getString("homeverseid", "1");
      hadithNeedNotify = getBoolean("hadithneednotify ", true);
      hadithTimeHour = Integer.parseInt(getString("hadithtimehour", "12"));
      hadithTimeMinute = Integer.parseInt(getString("hadithtimeminute", "0"));
      hadithdate = getString("hadithdate", "");
      getString("homehadith", "Abu Huraira reported Allah's Messenger (Pbuh) as saying: Six are the rights of a Muslim over another Muslim. It was said to him: Allah's Messenger, what are these? Thereupon he said: When you meet him: 1. offer him greetings; \n2.when he invites you to a feast accept it. \n3. when he seeks your council give him, \n4. and when he sneezes and says:\" All praise is due to Allah,\" you say Yarhamuk Allah (may Allah show mercy to you) ; \n5. and when he fails ill visit him; \n6. and when he dies follow his bier.");
      homehadithid = getString("homehadithid", "1");
      quranVerseNeedNotify = getBoolean("quranVerseneednotify ", true);
      autoSettingEnabled = getBoolean("autometicsetting ", true);
      quranVerseTimeHour = Integer.parseInt(getString("quranVersetimehour", "9"));
      quranVerseTimeMinute = Integer.parseInt(getString("quranVersetimeminute", "0"));
      quranVersedate = getString("quranVersedate", "");
      getString("homequranVerse", "Whatever is in the heavens and earth exalts Allah, and He is the Exalted in Might, the Wise.");
      getString("homequranHadith", "The world is a prison for the believer and Paradise for the disbeliever - Prophet Muhammad (Pbuh).");
      getString("homequranQuote", "The smart one isn''t the one who wins arguements, rather is the one who avoids getting into them in the first place!");
   }

   /** Stages a string in the reminder preferences; commit() writes it. */
   public static void putString(String key, String value) {
      editor.putString(key, value);
   }

   /**
    * Synchronously writes everything pending on the shared editor, including values staged with
    * putString, and returns false if the write failed.
    */
   public static boolean commit() {
      return editor.commit();
   }
}

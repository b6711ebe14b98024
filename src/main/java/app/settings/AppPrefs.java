/*
 * Holds the app's Quran reading and audio settings as public static fields, backed by one private
 * SharedPreferences file. getInstance must run first: it binds the context, preferences and shared
 * editor that every getter, putter and loadSettings rely on. loadSettings reads stored values into
 * the fields, derives the recitation folder, edition and download key from the selected positions,
 * creates the audio folders, and rebuilds the translation language list, writing normalized ids
 * back. refreshDownloadCounts zeroes the per-day download counters once the stored day is older
 * than today, then loads them into the int fields. Other code reads and sets the fields directly,
 * so they act as shared global state.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import app.models.JuzItem;
import app.models.PageItem;
import model.SajdaItem;
import model.SuraItem;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Within this class an instance is only created by getInstance, and it carries no state because
 * every field is static.
 */
public final class AppPrefs {
   /**
    * The sura, sajda, juz and page lists start as null and this class never fills them.
    */
   public static ArrayList<SuraItem> suraList;
   public static ArrayList<SajdaItem> ayaItems;
   public static ArrayList<JuzItem> juzList;
   public static ArrayList<PageItem> pageList;
   /**
    * Rebuilt by each loadSettings call; each map holds a single "tableid" entry, one map per
    * chosen translation in first-then-second order, so its size ends as 1 or 2.
    */
   public static ArrayList<Map<String, String>> selectedLanguages;
   /** The preferences file the Quran settings live in. */
   public static final String prefsName = "IslamicProQuran";
   /** The sura names in each language, in sura order. */
   public static ArrayList<app.model.VerseTexts> suraNameList = new ArrayList<>();
   /**
    * Folder of the Arabic reciter chosen by arabicEnglishPosition, ending in "/"; empty until
    * loadSettings runs.
    */
   public static String arabicAudioFolderPath = "";
   public static String downloadUrl = "";
   /**
    * Folder of the selected recitation, set by loadSettings with a trailing "/" so file names can
    * be appended; null before that.
    */
   public static String audioFolderPath;
   /**
    * Set once by getInstance and then reused; later calls ignore their context argument.
    */
   public static AppPrefs instance;
   public static SharedPreferences preferences;
   /**
    * One editor shared by putString and putBoolean, each of which commits after every single
    * write.
    */
   public static SharedPreferences.Editor editor;
   public static Context context;
   /**
    * Audio folder name for recitationPosition 0 to 9; null until loadSettings sees one of those
    * positions.
    */
   public static String recitationFolder;
   public static Boolean isFirstLaunch;
   public static String recitationEdition;
   public static String recitationName;
   /**
    * Preference key of the flag recording whether the current recitation's audio is downloaded;
    * chosen in loadSettings.
    */
   public static String downloadPrefKey;
   public static String currentSuraName;
   /**
    * Number of selected translation tables, 1 or 2 after loadSettings.
    */
   public static int tableCount;
   public static Boolean isPlaying;
   public static Boolean isPaused;
   public static Boolean isRepeatAya;
   public static Boolean isRepeatSura;
   public static Boolean isAutoScroll;
   public static Boolean isFullScreen;
   public static Boolean isBookmarkMode;
   public static Boolean isSearchMode;
   public static Boolean isDownloading;
   public static Boolean isAudioReady;
   public static Boolean isServiceRunning;
   public static Boolean isTranslationVisible;
   public static Boolean isTafsirVisible;
   public static Boolean isWordByWord;
   public static Boolean isKeepScreenOn;
   public static Boolean isNotificationOn;
   /**
    * recitationPosition picks among ten recitations, 0 to 9; the next two positions pick the
    * reciter for the Arabic-English and Arabic-Urdu modes, 0 to 7.
    */
   public static int recitationPosition;
   public static int arabicEnglishPosition;
   public static int arabicUrduPosition;
   public static Boolean isEnglish;
   public static String searchLanguageId;
   public static String selectedSearchLanguageId;
   public static String firstLanguageId;
   public static String secondLanguageId;
   public static Boolean isNightMode;
   /**
    * Overwritten in loadSettings by the stored size or a screen-size default.
    */
   public static int arabicTextSize;
   public static int translationTextSize;
   public static Boolean isQuranDbCopied;
   public static Boolean isPurchased;
   public static String searchText;
   public static Boolean showQuranText;
   public static Boolean showVerseText;
   public static Boolean showText;
   public static Boolean showTranslatorName;
   public static int ayaRepeat;
   public static int suraRepeat;
   public static int suraDownloadCount;
   public static int ayaDownloadCount;
   public static int languageDownloadCount;
   public static int playBabyNameCount;
   /**
    * Starts as a fixed string, but refreshDownloadCounts replaces it with the stored date string.
    */
   public static String saveDate;
   public static Boolean isArabicEnglish;
   public static Boolean isArabicUrdu;

   static {
      // Gives every Boolean field a non-null value, so unboxing them in conditions cannot throw
      // until something assigns null; loadSettings later overwrites many of these from storage.
      Boolean no = Boolean.FALSE;
      isFirstLaunch = no;
      recitationEdition = "";
      recitationName = "";
      downloadPrefKey = "";
      currentSuraName = "";
      tableCount = 1;
      isPlaying = no;
      isPaused = no;
      isRepeatAya = no;
      isRepeatSura = no;
      isAutoScroll = no;
      isFullScreen = no;
      isBookmarkMode = no;
      isSearchMode = no;
      isDownloading = no;
      isAudioReady = no;
      isServiceRunning = no;
      isTranslationVisible = no;
      isTafsirVisible = no;
      isWordByWord = no;
      isKeepScreenOn = no;
      isNotificationOn = no;
      recitationPosition = 0;
      arabicEnglishPosition = 0;
      arabicUrduPosition = 0;
      Boolean yes = Boolean.TRUE;
      isEnglish = yes;
      // Default translation table id, also the fallback loadSettings uses when nothing is stored.
      searchLanguageId = "54";
      selectedSearchLanguageId = "54";
      firstLanguageId = "";
      secondLanguageId = "";
      isNightMode = no;
      arabicTextSize = 21;
      translationTextSize = 18;
      isQuranDbCopied = no;
      isPurchased = no;
      searchText = "";
      showQuranText = yes;
      showVerseText = yes;
      showText = yes;
      showTranslatorName = yes;
      ayaRepeat = 0;
      suraRepeat = 0;
      suraDownloadCount = 0;
      ayaDownloadCount = 0;
      languageDownloadCount = 0;
      playBabyNameCount = 0;
      saveDate = "quransavedate";
      isArabicEnglish = no;
      isArabicUrdu = no;
   }

   /**
    * Must be called before any getter, putter or loadSettings, since those dereference the static
    * preferences, editor and context bound here.
    */
   public static AppPrefs getInstance(Context appContext) {
      if(instance == null) {
         context = appContext;
         preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
         editor = preferences.edit();
         instance = new AppPrefs();
      }

      return instance;
   }

   /**
    * Reads straight from the shared preferences, so it throws NullPointerException before
    * getInstance has run; a value stored under the key with another type makes SharedPreferences
    * throw ClassCastException, which is not caught here.
    */
   public static String getString(String key, String defaultValue) {
      return preferences.getString(key, defaultValue);
   }

   /**
    * Unlike getString, any exception, such as a ClassCastException when the key holds a
    * non-boolean or a null preferences object, yields the default.
    */
   public static boolean getBoolean(String key, boolean defaultValue) {
      try {
         return preferences.getBoolean(key, defaultValue);
      } catch (Exception e) {
         return defaultValue;
      }
   }

   // Resets the daily download counters when the stored date lies before today.
   public static void refreshDownloadCounts() {
      // Reads the stored day; the empty default marks a first run, which stores today and zeroes
      // the three download counters.
      saveDate = getString("", "");
      // Days are compared as yyyy-MM-dd strings parsed back to the start of that day, so any time
      // within the same day counts as today.
      String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      if(saveDate.toString().equals("")) {
         putString("", (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()));
         putString("ayadownload", "0");
         putString("suradownload", "0");
         putString("languageadownload", "0");
      } else {
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
         try {
            // Resets only when today is strictly after the stored day; a stored day later than
            // today, as after the clock is set back, keeps the counters unchanged.
            if(!format.parse(saveDate).equals(format.parse(today)) && format.parse(today).after(format.parse(saveDate))) {
               putString("", today);
               putString("ayadownload", "0");
               putString("suradownload", "0");
               putString("languageadownload", "0");
            }
         } catch (ParseException e) {
            e.printStackTrace();
         }
      }

      // Counters are loaded whether or not they were reset; a non-numeric stored value throws
      // NumberFormatException out of this method. The baby-name count is read here but never
      // reset.
      ayaDownloadCount = Integer.parseInt(getString("ayadownload", "0"));
      suraDownloadCount = Integer.parseInt(getString("suradownload", "0"));
      languageDownloadCount = Integer.parseInt(getString("languageadownload", "0"));
      playBabyNameCount = Integer.parseInt(getString("playbabynamecount", "0"));
   }

   /**
    * Whole body is wrapped in one catch, so any failure silently stops loading partway and leaves
    * the remaining fields at their earlier values. One call at a time: it rewrites the stored
    * translation pair from shared fields, and QuranDatabaseHelper loads it off the main thread too.
    */
   public static synchronized void loadSettings() {
      try {
         isQuranDbCopied = getBoolean("isCopyQuranDB", false);
         isEnglish = getBoolean("isenglish", true);
         getString("QuranDBVersion", "2");
         // Needs the context bound by getInstance.
         DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
         float density = displayMetrics.density;
         int widthPixels = displayMetrics.widthPixels;
         int heightPixels = displayMetrics.heightPixels;
         Log.e("Device", "Device Size==> height:" + heightPixels + " width:" + widthPixels);
         // Default text sizes depend on the smallest screen side in dp.
         float smallestSide = Math.min(widthPixels / density, heightPixels / density);
         // Example: a 1080 by 1920 pixel screen at density 3.0 is 360 by 640 dp, so smallestSide
         // is 360 and the sizes default to 27 and 21; a stored size always wins over these
         // defaults.
         if(smallestSide >= 720.0F) {
            arabicTextSize = Integer.parseInt(getString("arbictextsize", "38"));
            translationTextSize = Integer.parseInt(getString("transtextsize", "34"));
         } else if(smallestSide >= 600.0F) {
            arabicTextSize = Integer.parseInt(getString("arbictextsize", "34"));
            translationTextSize = Integer.parseInt(getString("transtextsize", "30"));
         } else {
            arabicTextSize = Integer.parseInt(getString("arbictextsize", "27"));
            translationTextSize = Integer.parseInt(getString("transtextsize", "21"));
         }

         isNightMode = getBoolean("ismoon", false);
         recitationPosition = Integer.parseInt(getString("recitationpos", "0"));
         arabicEnglishPosition = Integer.parseInt(getString("strSelectArabicEnglish", "0"));
         System.out.println("SELECTED POSITION >>> " + recitationPosition);
         System.out.println("SELECTED POSITION >>> " + arabicEnglishPosition);
         arabicUrduPosition = Integer.parseInt(getString("strSelectArabicUrdu", "0"));

         // Chosen from arabicEnglishPosition 1 to 7; zero or any other value falls back to
         // "Arabic". The name doubles as the folder created under the app folder for
         // arabicAudioFolderPath.
         String arabicReciterName;
         if(arabicEnglishPosition != 0) {
            if(arabicEnglishPosition == 1) {
               arabicReciterName = "Ghamidi";
            } else if(arabicEnglishPosition == 2) {
               arabicReciterName = "Sudais";
            } else if(arabicEnglishPosition == 3) {
               arabicReciterName = "Hudhaify";
            } else if(arabicEnglishPosition == 4) {
               arabicReciterName = "Shuraym";
            } else if(arabicEnglishPosition == 5) {
               arabicReciterName = "Hussary";
            } else if(arabicEnglishPosition == 6) {
               arabicReciterName = "AbdulBasitMurattal";
            } else if(arabicEnglishPosition == 7) {
               arabicReciterName = "AbdulBasitMujawwad";
            } else {
               arabicReciterName = "Arabic";
            }
         } else {
            arabicReciterName = "Arabic";
         }

         // Sets folder, display name, download flag key and edition together; a position outside 0
         // to 9 leaves all four as the previous call or the static defaults left them.
         if(recitationPosition == 0) {
            recitationFolder = "Afasy64kbps/";
            recitationName = "Arabic";
            downloadPrefKey = "isArabicDownload";
            recitationEdition = "ar:Afasy";
         } else if(recitationPosition == 1) {
            recitationFolder = "ItaniEn64kbps/";
            recitationName = "English";
            downloadPrefKey = "isEnglishDownload";
            recitationEdition = "en:BrianWalks";
         } else if(recitationPosition == 2) {
            recitationFolder = "ShamshadUr46kbps/";
            recitationName = "Urdu";
            downloadPrefKey = "isUrduDownload";
            recitationEdition = "ur:Shamshad";
         } else if(recitationPosition == 3) {
            recitationFolder = "SaadAlGhamidi40kbps/";
            recitationName = "Ghamidi";
            downloadPrefKey = "isArabicGhamdiDownload";
            recitationEdition = "ar:Ghamidi";
         } else if(recitationPosition == 4) {
            recitationFolder = "Sudais64kbps/";
            recitationName = "Sudais";
            downloadPrefKey = "isArabicSudaisDownload";
            recitationEdition = "ar:Sudais";
         } else if(recitationPosition == 6) {
            recitationFolder = "Shuraym64kbps/";
            recitationName = "Shuraym";
            downloadPrefKey = "isArabicShuraymDownload";
            recitationEdition = "ar:Shuraym";
         } else if(recitationPosition == 5) {
            recitationFolder = "AliAlHudhaify64kpbs/";
            recitationName = "Hudhaify";
            downloadPrefKey = "isArabicHudhaifyDownload";
            recitationEdition = "ar:Hudhaify";
         } else if(recitationPosition == 7) {
            recitationFolder = "AlHussary64kbps/";
            recitationName = "Hussary";
            downloadPrefKey = "isArabicHussaryDownload";
            recitationEdition = "ar:Hussary";
         } else if(recitationPosition == 8) {
            recitationFolder = "AbdulBasitMurattal64kbps/";
            recitationName = "AbdulBasitMurattal";
            downloadPrefKey = "isArabicMurattalDownload";
            recitationEdition = "ar:AbdulBasitMurattal";
         } else if(recitationPosition == 9) {
            recitationFolder = "AbdulBasitMujawwad128kbps/";
            recitationName = "AbdulBasitMujawwad";
            downloadPrefKey = "isArabicMijawwadDownload";
            recitationEdition = "ar:AbdulBasitMujawwad";
         }

         // These flags are read here so this block uses the saved values.
         isArabicEnglish = getBoolean("isArabic_English", false);
         isArabicUrdu = getBoolean("isArabic_Urdu", false);
         // The Arabic-English mode is checked first, so it wins when both flags are stored true;
         // it replaces the edition and, for positions 1 to 7, the download key, while the
         // Arabic-Urdu branch changes only the edition. A position outside 0 to 7 keeps the values
         // set above.
         if(isArabicEnglish) {
            if(arabicEnglishPosition == 0) {
               recitationEdition = "Afasy_En";
            } else if(arabicEnglishPosition == 1) {
               downloadPrefKey = "isArabicGhamdiDownload";
               recitationEdition = "Ghamidi_En";
            } else if(arabicEnglishPosition == 2) {
               recitationEdition = "Sudais_En";
               downloadPrefKey = "isArabicSudaisDownload";
            } else if(arabicEnglishPosition == 3) {
               recitationEdition = "Hudhaify_En";
               downloadPrefKey = "isArabicHudhaifyDownload";
            } else if(arabicEnglishPosition == 4) {
               recitationEdition = "Shuraym_En";
               downloadPrefKey = "isArabicShuraymDownload";
            } else if(arabicEnglishPosition == 5) {
               recitationEdition = "Hussary_En";
               downloadPrefKey = "isArabicHussaryDownload";
            } else if(arabicEnglishPosition == 6) {
               recitationEdition = "AbdulBasitMurattal_En";
               downloadPrefKey = "isArabicMurattalDownload";
            } else if(arabicEnglishPosition == 7) {
               recitationEdition = "AbdulBasitMujawwad_En";
               downloadPrefKey = "isArabicMijawwadDownload";
            }
         } else if(isArabicUrdu) {
            if(arabicUrduPosition == 0) {
               recitationEdition = "Afasy_Ur";
            } else if(arabicUrduPosition == 1) {
               recitationEdition = "Ghamidi_Ur";
            } else if(arabicUrduPosition == 2) {
               recitationEdition = "Sudais_Ur";
            } else if(arabicUrduPosition == 3) {
               recitationEdition = "Hudhaify_Ur";
            } else if(arabicUrduPosition == 4) {
               recitationEdition = "Shuraym_Ur";
            } else if(arabicUrduPosition == 5) {
               recitationEdition = "Hussary_Ur";
            } else if(arabicUrduPosition == 6) {
               recitationEdition = "AbdulBasitMurattal_Ur";
            } else if(arabicUrduPosition == 7) {
               recitationEdition = "AbdulBasitMujawwad_Ur";
            }
         }

         System.out.println("SSADSADASD " + recitationEdition);
         Environment.getExternalStorageDirectory();
         // mkdirs creates the app folder with any missing parents and mkdir each subfolder; their
         // boolean results are ignored, so a folder that already exists is fine.
         File appFolder = AppUtils.appFolder();
         appFolder.mkdirs();
         String appFolderPath = appFolder.getAbsolutePath();
         File recitationDir = new File(appFolderPath, recitationName);
         recitationDir.mkdir();
         // Example: with recitationPosition 1 the path is the app folder path followed by
         // "/English/".
         audioFolderPath = recitationDir.getAbsolutePath() + "/";
         File arabicDir = new File(appFolderPath, arabicReciterName);
         arabicDir.mkdir();
         arabicAudioFolderPath = arabicDir.getAbsolutePath() + "/";
         firstLanguageId = getString("languagefirstid", "");
         secondLanguageId = getString("languagesecondid", "");
         // No stored translation: falls back to table id "54", stores it as the first id and
         // counts one table.
         if(firstLanguageId.equals("") && secondLanguageId.equals("")) {
            selectedLanguages = new ArrayList<>();
            HashMap<String, String> language = new HashMap<>();
            language.put("tableid", "54");
            selectedLanguages.add(language);
            putString("languagefirstid", "54");
            firstLanguageId = "54";
            tableCount = 1;
            Log.e("Total Table", "---> table 1:" + tableCount);
         } else {
            selectedLanguages = new ArrayList<>();
            if(!firstLanguageId.toString().toString().equals("")) {
               HashMap<String, String> language = new HashMap<>();
               language.put("tableid", firstLanguageId);
               selectedLanguages.add(language);
               tableCount = 1;
               Log.e("Total Table", "---> table 2:" + tableCount);
               Log.e("selLaguagearr.size()", "selLaguagearr tableid 1 " + firstLanguageId);
            }

            if(!secondLanguageId.toString().equals("")) {
               HashMap<String, String> language = new HashMap<>();
               language.put("tableid", secondLanguageId);
               selectedLanguages.add(language);
               tableCount = 2;
               Log.e("Total Table", "---> table 3:" + tableCount);
            }
         }

         // Makes the stored ids match the list. Example: first id empty and second "7" gives a
         // one-entry list, so "7" becomes the first id, is written under languagefirstid, and
         // tableCount drops from 2 to 1.
         if(selectedLanguages.size() == 1) {
            try {
               String firstId = firstLanguageId = selectedLanguages.get(0).get("tableid").toString();
               tableCount = 1;
               putString("languagefirstid", firstId);
            } catch (Exception ignored) {
            }
         } else if(selectedLanguages.size() == 2) {
            try {
               firstLanguageId = selectedLanguages.get(0).get("tableid").toString();
               secondLanguageId = selectedLanguages.get(1).get("tableid").toString();
               tableCount = 2;
               Log.e("Total Table", "---> table 4:" + tableCount);
               putString("languagefirstid", firstLanguageId);
               putString("languagesecondid", secondLanguageId);
            } catch (Exception ignored) {
               // Both stored ids are cleared and loadSettings runs again; the method is
               // synchronized and Java monitors are reentrant, so the nested call proceeds and
               // takes the default-language path.
               putString("languagefirstid", "");
               putString("languagesecondid", "");
               loadSettings();
            }
         }

         showQuranText = getBoolean("isshowqurantext", true);
         showVerseText = getBoolean("isshowversetext", true);
         showText = getBoolean("isshowtext", true);
         ayaRepeat = Integer.parseInt(getString("ayarepeat", "0"));
         suraRepeat = Integer.parseInt(getString("surarepeat", "0"));
         showTranslatorName = getBoolean("isshowtname", true);
         // Both search id fields get the same stored value, default "54".
         selectedSearchLanguageId = searchLanguageId = getString("searchlanguageid", "54");
         isArabicEnglish = getBoolean("isArabic_English", false);
         isArabicUrdu = getBoolean("isArabic_Urdu", false);
      } catch (Exception ignored) {
      }
   }

   /**
    * Unboxes value, so a null Boolean throws NullPointerException; commit writes synchronously on
    * the calling thread before returning, and its success result is discarded.
    */
   public static void putBoolean(String key, Boolean value) {
      editor.putBoolean(key, value);
      editor.commit();
   }

   /**
    * Same synchronous commit as putBoolean; refreshDownloadCounts and loadSettings make several
    * such calls in a row, each a separate disk write.
    */
   public static void putString(String key, String value) {
      editor.putString(key, value);
      editor.commit();
   }
}

/*
 * Holds the Quran reader's settings as process-wide static fields, read from the private
 * IslamicProQuran preferences file. getInstance must run first: it keeps the context, the
 * preferences and one shared editor that putBoolean and putString write through. loadSettings then
 * fills the text sizes, reciter folder and id, language tables and display flags, and creates the
 * audio folders on the way. loadDailyCounters resets the per-day download and reward counters once
 * the date moves forward. The reciter table maps a stored index to a folder, name, download flag
 * key and id, and getReciterInfo, getFolderName and getDownloadFlag return null for an index
 * outside it.
 */
package app.settings3;

import dramerex.JoinAndToday;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import app.model.AudioItem;
import app.model.DownloadItem;
import app.model.TranslationTexts;

import com.Garvalix.ReciterHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import app.settings.AppUtils;

public final class QuranSettings {

    /**
     * The four reciter fields come from one getReciterTable row chosen by recitationIndex in
     * loadSettings. reciterId and downloadFlagKey may then be replaced for Arabic with English or
     * Arabic with Urdu playback.
     */
    public static String reciterId = "";
    public static String reciterName = "";
    public static String downloadFlagKey = "";
    public static String activeAudioFolder = "";
    /**
     * Absolute path, with a trailing slash, of the app folder's subfolder named after reciterName.
     * audioDirPath is built the same way for the Arabic reciter folder.
     */
    public static String audioFolderPath;
    public static String audioDirPath = "";
    public static int tableCount = 1;
    public static String recitationFolder;
    public static Boolean isSurahDownloadDone = false;
    public static Boolean isAyahDownloadDone = false;
    public static Boolean isLanguageDownloadDone = false;
    public static Boolean isSurahBonusGiven = false;
    public static Boolean isSurahRewardGiven = false;
    public static Boolean isFirstRun = false;
    /**
     * prefs, prefsEditor and appContext are set once by getInstance and stay null before it.
     * putBoolean and putString share the one editor.
     */
    public static SharedPreferences prefs;
    public static QuranSettings instance;
    public static SharedPreferences.Editor prefsEditor;
    public static Context appContext;
    public static Boolean isBabyNameDone = false;
    public static Boolean isArabicDownloadDone = false;
    public static Boolean isUrduDownloadDone = false;
    public static boolean isPermissionGranted;
    public static Boolean isArabicRecitationOn = false;
    public static Boolean isUrduRecitationOn = false;
    public static Boolean isMoonEnabled = false;
    public static Boolean isFontLoaded = false;
    public static Boolean isDarkMode = false;
    public static Boolean isReaderOpen = false;
    public static Boolean isSearchActive = false;
    public static Boolean isBookmarkSynced = false;
    /**
     * Stored index into getReciterTable. Values of 10 and up need
     * ReciterHelper.isMoreRecitersEnabled, or loadSettings drops them to 0.
     */
    public static int recitationIndex = 0;
    /**
     * Reciter choice for the Arabic with English mode; urduRecitationIndex plays the same role for
     * Arabic with Urdu. Indices 0 to 7 follow their own order in loadSettings, not the table's.
     */
    public static int arabicRecitationIndex = 0;
    public static int urduRecitationIndex = 0;
    public static Boolean isEnglish = true;
    /**
     * Translation table ids are kept as strings. 54 is the default used for search and when no
     * language was chosen.
     */
    public static String searchLanguageId = "54";
    public static String currentSearchLanguageId = "54";
    public static String firstLanguageId = "";
    public static String secondLanguageId = "";
    public static int arabicTextSize = 21;
    public static int translationTextSize = 18;
    public static Boolean isCopyQuranDb = false;
    public static Boolean isSplashDone = false;
    public static String lastSearchQuery = "";
    public static Boolean isShowQuranText = true;
    public static Boolean isShowVerseText = true;
    public static Boolean isShowText = true;
    public static Boolean isArabicTextSeeded = false;
    public static Boolean isShowTranslatorName = true;
    public static int ayahRepeatCount = 0;
    public static int surahRepeatCount = 0;
    /**
     * Daily counters, filled by loadDailyCounters from string preferences. All of them except
     * babyNameCount are reset to 0 on a new day.
     */
    public static int suraDownloadCount = 0;
    public static int ayaDownloadCount = 0;
    public static int languageDownloadCount = 0;
    public static int babyNameCount = 0;
    public static int surahBonusCount = 0;
    public static int surahRewardCount = 0;
    /**
     * Starts as a placeholder and is overwritten with the stored date string by loadDailyCounters.
     */
    public static String lastSaveDate = "quransavedate";
    public static Boolean isArabicEnglish = false;
    public static Boolean isArabicUrdu = false;
    public static String quranDbVersion = "";
    /**
     * Rebuilt on each loadSettings with one map per chosen translation, first language first. Each
     * map holds the single key tableid.
     */
    public static ArrayList<Map<String, String>> selectedTables;

    public static ArrayList<AudioItem> ayahInfoList;
    public static ArrayList<DownloadItem> verseInfoList;
    public static ArrayList<TranslationTexts> translationList;
    public static ArrayList<TranslationTexts> suraList;

    /**
     * Lazily creates the single instance. Only the first call's context is kept, and later calls
     * ignore their argument. The check is not synchronized.
     */
    public static QuranSettings getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            prefs = context.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            instance = new QuranSettings();
        }
        return instance;
    }

    /**
     * Falls back to the default when reading fails, for example when prefs is still null or the
     * key holds a value that is not a boolean.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    /**
     * commit writes to disk before returning, and its success result is ignored. Without
     * getInstance the shared editor is null and this throws NullPointerException.
     */
    public static void putBoolean(String key, Boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    public static void putString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    // Resets the daily counters when the stored date is before today.
    public static void loadDailyCounters() {
        lastSaveDate = prefs.getString("", "");
        // The stored and current dates use the same yyyy-MM-dd pattern, so the parsed Dates
        // compare at day precision.
        String todayDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd"));

        // With no date saved yet, today is stored and the five counters are zeroed.
        if (lastSaveDate.toString().equals("")) {
            putString("", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            putString("ayadownload", "0");
            putString("suradownload", "0");
            putString("languageadownload", "0");
            putString("surabonus", "0");
            putString("surarewards", "0");
        } else {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date strDate = sdf.parse(lastSaveDate);
                Date todDate = sdf.parse(todayDate);
                // Resetting needs today to be strictly after the stored date. Example: stored
                // yesterday, today is after it, so the counters go back to 0 and today is saved. A
                // stored date later than today resets nothing.
                if (!strDate.equals(todDate)) {
                    if (todDate.after(strDate)) {
                        putString("", todayDate);
                        putString("ayadownload", "0");
                        putString("suradownload", "0");
                        putString("languageadownload", "0");
                        putString("surabonus", "0");
                        putString("surarewards", "0");
                    }
                }
            } catch (ParseException e) {
                // An unparsable stored date leaves both the counters and the date unchanged.
                e.printStackTrace();
            }
        }

        // The counters are saved as strings, so a value that is not numeric throws
        // NumberFormatException out of this method. babyNameCount is read here but never reset.
        ayaDownloadCount = Integer.parseInt(prefs.getString("ayadownload", "0"));
        suraDownloadCount = Integer.parseInt(prefs.getString("suradownload", "0"));
        languageDownloadCount = Integer.parseInt(prefs.getString("languageadownload", "0"));
        surahBonusCount = Integer.parseInt(prefs.getString("surabonus", "0"));
        surahRewardCount = Integer.parseInt(prefs.getString("surarewards", "0"));
        babyNameCount = Integer.parseInt(prefs.getString("playbabynamecount", "0"));
    }

    /**
     * Copies stored settings into the static fields. Any exception silently stops the rest,
     * leaving later fields at their previous values. Requires getInstance first for prefs and
     * appContext. One call at a time: the Quran database helper also loads them off the main
     * thread, and two loads at once could store a translation twice.
     */
    public static synchronized void loadSettings() {
        try {
            isCopyQuranDb = getBoolean("isCopyQuranDB", false);
            isEnglish = getBoolean("isenglish", true);
            prefs.getString("QuranDBVersion", "2");

            // The smallest screen side in dp picks the default text sizes, and stored
            // arbictextsize and transtextsize strings override them. Example: 1080 by 2340 pixels
            // at density 2.75 is about 393 by 851 dp, and since 393 is below 600 the defaults are
            // 27 and 21.
            DisplayMetrics displayMetrics = appContext.getApplicationContext().getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            Log.e("Device", "Device Size==> height:" + height + " width:" + width);
            float final_height_dp = height / density;
            float final_width_dp = width / density;
            float tempSmallestHeightWidth = Math.min(final_height_dp, final_width_dp);

            if (tempSmallestHeightWidth >= 720) {
                arabicTextSize = Integer.parseInt(prefs.getString("arbictextsize", "38"));
                translationTextSize = Integer.parseInt(prefs.getString("transtextsize", "34"));
            } else if (tempSmallestHeightWidth >= 600) {
                arabicTextSize = Integer.parseInt(prefs.getString("arbictextsize", "34"));
                translationTextSize = Integer.parseInt(prefs.getString("transtextsize", "30"));
            } else {
                arabicTextSize = Integer.parseInt(prefs.getString("arbictextsize", "27"));
                translationTextSize = Integer.parseInt(prefs.getString("transtextsize", "21"));
            }

            getBoolean("ismoon", false);

            boolean permitted = true;
            // Reciter indices are stored as strings. A value that is not numeric throws here, and
            // the outer catch ends the load.
            recitationIndex = Integer.parseInt(prefs.getString("recitationpos", "0"));
            arabicRecitationIndex = Integer.parseInt(prefs.getString("strSelectArabicEnglish", "0"));
            System.out.println("SELECTED POSITION DDD>>> " + recitationIndex);
            System.out.println("SELECTED POSITION DDD>>> " + arabicRecitationIndex);
            urduRecitationIndex = Integer.parseInt(prefs.getString("strSelectArabicUrdu", "0"));

            isArabicEnglish = getBoolean("isArabic_English", false);
            isArabicUrdu = getBoolean("isArabic_Urdu", false);

            isPermissionGranted = ReciterHelper.isMoreRecitersEnabled(appContext);
            // The Arabic audio folder name comes from the row ReciterHelper.normalizeReciter picks
            // for the Arabic index. If that row does not exist, the name defaults to Arabic.
            String audioChildDir = getFolderName(ReciterHelper.normalizeReciter(arabicRecitationIndex));
            if (audioChildDir == null) {
                audioChildDir = "Arabic";
            }
            // Indices 10 to 18 are the rows from Muaiqly onward. Without
            // ReciterHelper.isMoreRecitersEnabled they fall back to row 0.
            if (recitationIndex >= 10 && !ReciterHelper.isMoreRecitersEnabled(appContext)) {
                permitted = false;
            }
            if (!permitted) {
                recitationIndex = 0;
            }

            String[] reciterValues = getReciterInfo(recitationIndex);
            // An index past the 19 rows leaves the four reciter fields at their previous values.
            if (reciterValues != null) {
                recitationFolder = reciterValues[0];
                reciterName = reciterValues[1];
                downloadFlagKey = reciterValues[2];
                reciterId = reciterValues[3];
            }

            // Arabic with English is checked before Arabic with Urdu, so it wins when both are
            // set. Its indices 0 to 7 name their own reciters and do not match the table rows:
            // index 1 is Ghamidi here but English in the table. Index 0 keeps the downloadFlagKey
            // taken from the recitation row.
            if (isArabicEnglish) {
                if (arabicRecitationIndex == 0) {
                    reciterId = "Afasy_En";
                } else if (arabicRecitationIndex == 1) {
                    downloadFlagKey = "isArabicGhamdiDownload";
                    reciterId = "Ghamidi_En";
                } else if (arabicRecitationIndex == 2) {
                    reciterId = "Sudais_En";
                    downloadFlagKey = "isArabicSudaisDownload";
                } else if (arabicRecitationIndex == 3) {
                    reciterId = "Hudhaify_En";
                    downloadFlagKey = "isArabicHudhaifyDownload";
                } else if (arabicRecitationIndex == 4) {
                    reciterId = "Shuraym_En";
                    downloadFlagKey = "isArabicShuraymDownload";
                } else if (arabicRecitationIndex == 5) {
                    reciterId = "Hussary_En";
                    downloadFlagKey = "isArabicHussaryDownload";
                } else if (arabicRecitationIndex == 6) {
                    reciterId = "AbdulBasitMurattal_En";
                    downloadFlagKey = "isArabicMurattalDownload";
                } else if (arabicRecitationIndex == 7) {
                    reciterId = "AbdulBasitMujawwad_En";
                    downloadFlagKey = "isArabicMijawwadDownload";
                } else if (ReciterHelper.isExtendedIndex(arabicRecitationIndex)) {
                    // Extended indices are mapped through normalizeReciter to a table row. For
                    // example, when it returns 10, reciterId becomes Muaiqly_En and the flag
                    // becomes isArabicMuaiqlyDownload.
                    int extIndex = ReciterHelper.normalizeReciter(arabicRecitationIndex);
                    if (extIndex == 0) {
                        reciterId = "Afasy_En";
                    } else {
                        String basithFolder = getFolderName(extIndex);
                        downloadFlagKey = getDownloadFlag(extIndex);
                        reciterId = basithFolder + "_En";
                    }
                }
            } else if (isArabicUrdu) {
                // The Urdu branch changes only reciterId, so downloadFlagKey stays as the
                // recitation row set it.
                if (urduRecitationIndex == 0) {
                    reciterId = "Afasy_Ur";
                } else if (urduRecitationIndex == 1) {
                    reciterId = "Ghamidi_Ur";
                } else if (urduRecitationIndex == 2) {
                    reciterId = "Sudais_Ur";
                } else if (urduRecitationIndex == 3) {
                    reciterId = "Hudhaify_Ur";
                } else if (urduRecitationIndex == 4) {
                    reciterId = "Shuraym_Ur";
                } else if (urduRecitationIndex == 5) {
                    reciterId = "Hussary_Ur";
                } else if (urduRecitationIndex == 6) {
                    reciterId = "AbdulBasitMurattal_Ur";
                } else if (urduRecitationIndex == 7) {
                    reciterId = "AbdulBasitMujawwad_Ur";
                } else if (ReciterHelper.isExtendedIndex(urduRecitationIndex)) {
                    int extIndex = ReciterHelper.normalizeReciter(urduRecitationIndex);
                    if (extIndex == 0) {
                        reciterId = "Afasy_Ur";
                    } else {
                        String basithFolder = getFolderName(extIndex);
                        reciterId = basithFolder + "_Ur";
                    }
                }
            }

            System.out.println("SSADSADASD " + reciterId);

            Environment.getExternalStorageDirectory();
            // appFolder is created with mkdirs first because the reciter subfolders use mkdir,
            // which makes only the last level. Example: recitationIndex 4 gives an audioFolderPath
            // ending in Sudais/.
            File audioFolder = AppUtils.appFolder();
            audioFolder.mkdirs();
            File reciterFolder = new File(audioFolder.getAbsolutePath(), reciterName);
            reciterFolder.mkdir();
            audioFolderPath = reciterFolder.getAbsolutePath() + "/";
            File arabicAudioFolder = new File(audioFolder.getAbsolutePath(), audioChildDir);
            arabicAudioFolder.mkdir();
            audioDirPath = arabicAudioFolder.getAbsolutePath() + "/";

            firstLanguageId = prefs.getString("languagefirstid", "");
            secondLanguageId = prefs.getString("languagesecondid", "");

            // With no language chosen yet, one table with id 54 is used and saved as the first
            // language.
            if (firstLanguageId.equals("") && secondLanguageId.equals("")) {
                selectedTables = new ArrayList<>();
                Map<String, String> tableid;
                tableid = new HashMap<>();
                tableid.put("tableid", "54");
                selectedTables.add(tableid);
                putString("languagefirstid", "54");
                firstLanguageId = "54";
                tableCount = 1;
                Log.e("Total Table", "---> table 1:" + tableCount);
            } else {
                // Each nonempty id adds one table, first before second.
                selectedTables = new ArrayList<>();
                if (!firstLanguageId.toString().toString().equals("")) {
                    Map<String, String> tableid;
                    tableid = new HashMap<>();
                    tableid.put("tableid", firstLanguageId);
                    selectedTables.add(tableid);
                    tableCount = 1;
                    Log.e("Total Table", "---> table 2:" + tableCount);
                    Log.e("selLaguagearr.size()", "selLaguagearr tableid 1 " + firstLanguageId);
                }
                if (!secondLanguageId.toString().equals("")) {
                    Map<String, String> tableid;
                    tableid = new HashMap<>();
                    tableid.put("tableid", secondLanguageId);
                    selectedTables.add(tableid);
                    tableCount = 2;
                    Log.e("Total Table", "---> table 3:" + tableCount);
                }
            }

            // tableCount is set from the list size. If only the second id was set, its single
            // table is promoted to first and saved as languagefirstid.
            if (selectedTables.size() == 1) {
                try {
                    firstLanguageId = selectedTables.get(0).get("tableid").toString();
                    tableCount = 1;
                    putString("languagefirstid", firstLanguageId);
                } catch (Exception ignored) {
                }
            } else if (selectedTables.size() == 2) {
                try {
                    firstLanguageId = selectedTables.get(0).get("tableid").toString();
                    secondLanguageId = selectedTables.get(1).get("tableid").toString();
                    tableCount = 2;
                    Log.e("Total Table", "---> table 4:" + tableCount);
                    putString("languagefirstid", firstLanguageId);
                    putString("languagesecondid", secondLanguageId);
                } catch (Exception ignored) {
                    // On failure both stored ids are cleared and loading restarts, which then
                    // takes the default-language path. The nested call does not block, because
                    // synchronized locks in Java are reentrant.
                    putString("languagefirstid", "");
                    putString("languagesecondid", "");
                    loadSettings();
                }
            }

            isShowQuranText = getBoolean("isshowqurantext", true);
            isShowVerseText = getBoolean("isshowversetext", true);
            isShowText = getBoolean("isshowtext", true);
            isArabicTextSeeded = getBoolean("arabicTextSeeded", false);
            ayahRepeatCount = Integer.parseInt(prefs.getString("ayarepeat", "0"));
            surahRepeatCount = Integer.parseInt(prefs.getString("surarepeat", "0"));
            isShowTranslatorName = getBoolean("isshowtname", true);
            // The current search language starts out equal to the saved one.
            searchLanguageId = prefs.getString("searchlanguageid", "54");
            currentSearchLanguageId = searchLanguageId;
            isArabicEnglish = getBoolean("isArabic_English", false);
            isArabicUrdu = getBoolean("isArabic_Urdu", false);

        } catch (Exception ignored) {
        }
    }

    /**
     * Each row holds the audio folder with a trailing slash, the display and local folder name,
     * the preference key of its download flag, and the reciter id. The row position is the value
     * stored as recitationpos. A new array is built on every call.
     */
    public static String[][] getReciterTable() {
        return new String[][]{
                {"Afasy64kbps/", "Arabic", "isArabicDownload", "ar:Afasy"},
                {"ItaniEn64kbps/", "English", "isEnglishDownload", "en:BrianWalks"},
                {"ShamshadUr46kbps/", "Urdu", "isUrduDownload", "ur:Shamshad"},
                {"SaadAlGhamidi40kbps/", "Ghamidi", "isArabicGhamdiDownload", "ar:Ghamidi"},
                {"Sudais64kbps/", "Sudais", "isArabicSudaisDownload", "ar:Sudais"},
                {"AliAlHudhaify64kpbs/", "Hudhaify", "isArabicHudhaifyDownload", "ar:Hudhaify"},
                {"Shuraym64kbps/", "Shuraym", "isArabicShuraymDownload", "ar:Shuraym"},
                {"AlHussary64kbps/", "Hussary", "isArabicHussaryDownload", "ar:Hussary"},
                {"AbdulBasitMurattal64kbps/", "AbdulBasitMurattal", "isArabicMurattalDownload", "ar:AbdulBasitMurattal"},
                {"AbdulBasitMujawwad128kbps/", "AbdulBasitMujawwad", "isArabicMijawwadDownload", "ar:AbdulBasitMujawwad"},
                {"MaherMuaiqly64kbps/", "Muaiqly", "isArabicMuaiqlyDownload", "ar:Muaiqly"},
                {"AhmedAjamy64kbps/", "Ajamy", "isArabicAjamyDownload", "ar:Ajamy"},
                {"AbuBakrShatri64kbps/", "Shatri", "isArabicShatriDownload", "ar:Shatri"},
                {"HaniRifai64kbps/", "Rifai", "isArabicRifaiDownload", "ar:Rifai"},
                {"AbdullahBasfar64kbps/", "Basfar", "isArabicBasfarDownload", "ar:Basfar"},
                {"HusaryMujawwad64kbps/", "HusaryMujawwad", "isArabicHusaryMujawwadDownload", "ar:HusaryMujawwad"},
                {"MinshawiMurattal128kbps/", "Minshawi", "isArabicMinshawiDownload", "ar:Minshawi"},
                {"MuhammadAyyoub128kbps/", "Ayyoub", "isArabicAyyoubDownload", "ar:Ayyoub"},
                {"MuhammadJibreel128kbps/", "Jibreel", "isArabicJibreelDownload", "ar:Jibreel"},
        };
    }

    public static String[] getReciterInfo(int index) {
        String[][] table = getReciterTable();
        // Negative or out-of-range indices give null instead of throwing, so callers must check.
        // getFolderName and getDownloadFlag pass that null on.
        if (index < 0 || index >= table.length) return null;
        return table[index];
    }

    public static String getFolderName(int reciterIndex) {
        String[] info = getReciterInfo(reciterIndex);
        return info == null ? null : info[1];
    }

    public static String getDownloadFlag(int reciterIndex) {
        String[] info = getReciterInfo(reciterIndex);
        return info == null ? null : info[2];
    }

    public static String getArabicDownloadFlag() {
        // Both flag lookups use the row normalizeReciter picks. When no row exists, each falls
        // back to isArabicDownload, the row 0 key; the Urdu lookup uses the same fallback.
        String flag = getDownloadFlag(ReciterHelper.normalizeReciter(arabicRecitationIndex));
        return flag != null ? flag : "isArabicDownload";
    }

    public static String getUrduDownloadFlag() {
        String flag = getDownloadFlag(ReciterHelper.normalizeReciter(urduRecitationIndex));
        return flag != null ? flag : "isArabicDownload";
    }

    /** Whether the reciter's audio folder is in use. */
    public static boolean audioFolderEnabled = true;

    /** The Quran script chosen in the font settings: 1 to 3, 3 when none was chosen. */
    public static int getScriptType() {
        // Reads the same file and key as FontPreferences.getFontType, so both report the same
        // script. Before getInstance sets appContext it returns the default.
        return appContext == null ? 3 : appContext.getSharedPreferences("font_preferences", Context.MODE_PRIVATE).getInt("font_type", 3);
    }
}

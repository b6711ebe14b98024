/*
 * Brings an installed Quran SQLite database up to what the app reads, by patching the live file in
 * place. A typical import looks up catalogue ids in tbl_TableList and the columns of tbl_sura,
 * then reads a JSON array from the assets before any write. In one transaction it adds and fills a
 * per-language meaning column and, where the id is empty, inserts a catalogue row; the imports
 * never create a verse table. The text fixes replace known wrong values and compare against the
 * old text or a stored version number, and the four typo sets run as a chain that stops at the
 * first set that fails. The synchronized methods share the class lock, the volatile done flags and
 * the preference file "IslamicProQuran"; tableExists, tableColumns and tableNameForId are the
 * lookups they all rely on.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Quran database repairs.
 *
 * Each repair opens the database, does its work and closes it again. Most
 * are guarded by a SharedPreferences flag and an in-memory flag so they run
 * once per installation; a failure is logged and retried on a later call.
 *
 *   1. Missing reference tables are restored from the shipped asset.
 *   2. Surah-meaning columns in tbl_sura and catalogue rows in
 *      tbl_TableList are added for further translations.
 *   3. Known wrong surah meanings and translation texts are corrected.
 */
public final class QuranDbRepair {

    // Location of the app's Quran database.
    private static final String DATABASE_PATH =
            "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";

    /**
     * An in-memory "done" flag skips its repair for the rest of the process. The SharedPreferences
     * flag does the same across restarts. volatile makes writes made outside the class lock
     * visible to the synchronized methods.
     */
    public static volatile boolean azerbaijaniDone = false;
    /**
     * Like azerbaijaniDone, this starts false in every new process; the other done flags are
     * declared further down, and static initialisation means their position in the file does not
     * matter to the methods that read them.
     */
    public static volatile boolean bosnianDone     = false;

    // Reference tables that must exist in every install.
    public static final String[] referenceTableNames =
            {"tbl_sajdas", "tbl_juz", "tbl_sura", "tbl_loop", "tbl_audio", "tbl_version"};

    // { tbl_sura column, indexID, wrong text, corrected text }
    public static final String[][] surahMeaningFixes = {
            {"urdumean", "11",
                    "\u062d\u0636\u0631\u062a \u06be\u064f\u0648\u062f\u0639\u0644\u06cc\u06c1 \u0627\u0644\u0633\u0644\u0627\u0645",
                    "\u062d\u0636\u0631\u062a \u06c1\u0648\u062f \u0639\u0644\u06cc\u06c1 \u0627\u0644\u0633\u0644\u0627\u0645"},
            {"urdumean", "17",
                    "\u0631\u0627\u062a \u06a9\u0627 \u0633\u0641\u0631\u060c \u062d\u0636\u0631\u062a \u06cc\u0639\u0642\u0648\u0628 \u0639\u0644\u06cc\u06c1\u0627\u0644\u0633\u0644\u0627\u0645 \u06a9\u06cc \u0627\u0648\u0644\u0627\u062f",
                    "\u0631\u0627\u062a \u06a9\u0627 \u0633\u0641\u0631\u060c \u062d\u0636\u0631\u062a \u06cc\u0639\u0642\u0648\u0628 \u0639\u0644\u06cc\u06c1 \u0627\u0644\u0633\u0644\u0627\u0645 \u06a9\u06cc \u0627\u0648\u0644\u0627\u062f"},
            {"urdumean", "25",
                    "\u067e\u06cc\u0686\u0627\u0646\u060c \u062d\u0642 \u0648 \u0628\u0627\u0637\u0644 \u0645\u06cc\u06ba \u0641\u0631\u0642 \u06a9\u0631\u0646\u06d2 \u0648\u0627\u0644\u06cc",
                    "\u067e\u06c1\u0686\u0627\u0646\u060c \u062d\u0642 \u0648 \u0628\u0627\u0637\u0644 \u0645\u06cc\u06ba \u0641\u0631\u0642 \u06a9\u0631\u0646\u06d2 \u0648\u0627\u0644\u06cc"},
            {"urdumean", "33",
                    "\u062d\u0632\u0628: \u06af\u0631\u0648\u06c1\u060c \u062c\u0645\u0639 \u0627\u062d\u0632\u0627\u0628: \u062c\u0646\u06af",
                    "\u06af\u0631\u0648\u06c1\u060c \u0644\u0634\u06a9\u0631 (\u0627\u062d\u0632\u0627\u0628)"},
            {"urdumean", "41",
                    "\u062d\u0631\u0648\u0641\u0650 \u062a\u06c1\u062c\u06cc \u06a9\u06d2 3 \u062d\u0631\u0648\u0641",
                    "\u062a\u0641\u0635\u06cc\u0644 \u0633\u06d2 \u0628\u06cc\u0627\u0646 \u06a9\u06cc \u06af\u0626\u06cc"},
            {"urdumean", "46",
                    "\u0627\u06cc\u06a9 \u062c\u06af\u06c1 \u06a9\u0627 \u0646\u0627\u0645\u060c \u0627\u062d\u0642\u0627\u0641, \u0631\u06cc\u062a \u06a9\u0627 \u0679\u0650\u06cc\u0644\u0627",
                    "\u0627\u06cc\u06a9 \u062c\u06af\u06c1 \u06a9\u0627 \u0646\u0627\u0645\u060c \u0627\u062d\u0642\u0627\u0641\u060c \u0631\u06cc\u062a \u06a9\u0627 \u0679\u0650\u06cc\u0644\u0627"},
            {"urdumean", "47",
                    "\u067e\u06cc\u063a\u0645\u0628\u0631\u0650 \u0610\u062d\u0645\u062f \ufdfa \u06a9\u0627 \u0646\u0627\u0645",
                    "\u0645\u062d\u0645\u062f \ufdfa"},
            {"urdumean", "59",
                    "\u062c\u0645\u0639 \u06c1\u0648\u0646\u0627\u060c \u0645\u0631\u0646\u06d2 \u06a9\u06d2 \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u06c1 \u0632\u0646\u062f\u06c1 \u06c1\u0648\u0646\u0627\u060c \u0642\u06cc\u0627\u0645\u062a",
                    "\u062c\u0644\u0627 \u0648\u0637\u0646\u06cc\u060c \u0627\u06a9\u0679\u06be\u0627 \u06a9\u0631\u0646\u0627"},
            {"urdumean", "60",
                    "\u0627\u0645\u062a\u062d\u0627\u0646 \u0644\u06cc\u0646\u06d2 \u0648\u0627\u0644\u06cc",
                    "\u062c\u0633 \u0639\u0648\u0631\u062a \u06a9\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u0644\u06cc\u0627 \u062c\u0627\u0626\u06d2"},
            {"urdumean", "75",
                    "\u06cc\u0642\u06cc\u0646\u0646\u0627\u064b \u0642\u0627\u0626\u0645 \u06c1\u0648\u0646\u06d2 \u0648\u0627\u0644\u06cc",
                    "\u06cc\u0642\u06cc\u0646\u0627\u064b \u0642\u0627\u0626\u0645 \u06c1\u0648\u0646\u06d2 \u0648\u0627\u0644\u06cc"},
            {"urdumean", "98", "\u0648\u0627\u0636\u062d \u0642\u0633\u0645",
                    "\u0648\u0627\u0636\u062d \u062f\u0644\u06cc\u0644"},
            {"urdumean", "104", "\u0631\u06cc\u0628 \u062c\u0648\u0626\u06cc \u0648\u0627\u0644\u0627",
                    "\u0639\u06cc\u0628 \u062c\u0648\u0626\u06cc \u06a9\u0631\u0646\u06d2 \u0648\u0627\u0644\u0627"},
            {"urdumean", "111", "\u0622\u06af \u06a9\u06d2 \u0634\u0639\u0644\u06d2",
                    "\u06a9\u06be\u062c\u0648\u0631 \u06a9\u06cc \u0686\u06be\u0627\u0644 \u06a9\u06cc \u0631\u0633\u06cc"},
            {"urdumean", "112", "\u0648\u0627\u062d\u062f\u0646\u06cc\u062a",
                    "\u0648\u062d\u062f\u0627\u0646\u06cc\u062a"},
            {"farsimean", "1", " \u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 ",
                    " \u06af\u0634\u0627\u06cc\u0634 (\u0633\u0631\u0622\u063a\u0627\u0632) "},
            {"farsimean", "8",
                    "\u0632\u06cc\u0627\u062f\u06cc\u060c \u063a\u0646\u06cc\u0645\u062a\u060c \u0647\u0628\u0647",
                    "\u063a\u0646\u0627\u06cc\u0645 \u062c\u0646\u06af\u06cc"},
            {"farsimean", "9", "\u0628\u0627\u0632\u06af\u0634\u062a\u0646", "\u062a\u0648\u0628\u0647"},
            {"farsimean", "22",
                    " \u0642\u0635\u062f\u060c \u0646\u0627\u0645 \u06cc\u06a9\u06cc \u0627\u0632 \u0641\u0631\u0648\u0639\u0627\u062a \u062f\u06cc\u0646",
                    " \u062d\u062c"},
            {"farsimean", "29", "\u0646\u0627\u0645 \u062d\u0634\u0631\u0647",
                    "\u0639\u0646\u06a9\u0628\u0648\u062a"},
            {"farsimean", "30",
                    " \u0646\u0627\u0645 \u0634\u0647\u0631 \u06cc\u0627 \u06a9\u0634\u0648\u0631\u06cc",
                    " \u0631\u0648\u0645\u06cc\u0627\u0646"},
            {"farsimean", "32",
                    " \u062e\u0636\u0648\u0639 \u0648 \u0627\u0638\u0647\u0627\u0631 \u0641\u0631\u0648\u062a\u0646\u06cc",
                    " \u0633\u062c\u062f\u0647"},
            {"farsimean", "35", "\u0634\u06a9\u0627\u0641\u0646\u062f\u0647",
                    "\u067e\u062f\u06cc\u062f\u0622\u0648\u0631\u0646\u062f\u0647"},
            {"farsimean", "46",
                    "\u0646\u0627\u0645 \u0645\u06a9\u0627\u0646\u06cc \u062f\u0631 \u0639\u0645\u0627\u0646",
                    "\u062a\u067e\u0647\u200c\u0647\u0627\u06cc \u0634\u0646\u06cc"},
            {"farsimean", "58",
                    "\u062a\u0627\u0628\u06cc\u062f\u0646 \u0637\u0646\u0627\u0628\u060c\u062c\u062f\u0648\u0644 \u0648 \u0645\u0646\u0627\u0638\u0631\u0647",
                    "\u0632\u0646 \u062f\u0627\u062f\u062e\u0648\u0627\u0647"},
            {"farsimean", "62",
                    "\u0622\u062e\u0631\u06cc\u0646 \u0631\u0648\u0632 \u0647\u0641\u062a\u0647",
                    "\u062c\u0645\u0639\u0647"},
            {"farsimean", "68",
                    "\u0648\u0633\u06cc\u0644\u0647 \u0646\u06af\u0627\u0631\u0634 \u0648 \u0646\u0648\u0634\u062a\u0646",
                    "\u0642\u0644\u0645"},
            {"farsimean", "75", "\u0628\u0647 \u067e\u0627 \u062f\u0627\u0634\u062a\u0646",
                    "\u0631\u0633\u062a\u0627\u062e\u06cc\u0632"},
            {"farsimean", "85",
                    "\u0634\u06cc\u0621 \u0638\u0627\u0647\u0631 \u0648 \u0622\u0634\u06a9\u0627\u0631",
                    "\u0628\u0631\u062c\u200c\u0647\u0627\u06cc \u0622\u0633\u0645\u0627\u0646"},
            {"farsimean", "86", "\u06a9\u0648\u0628\u06cc\u062f\u0646",
                    "\u0633\u062a\u0627\u0631\u0647 \u062f\u0631\u062e\u0634\u0627\u0646 \u0634\u0628 (\u06a9\u0648\u0628\u0646\u062f\u0647)"},
            {"farsimean", "105", "\u0646\u0627\u0645 \u062d\u06cc\u0648\u0627\u0646", "\u0641\u06cc\u0644"},
            {"farsimean", "107", "\u0686\u06cc\u0632 \u06a9\u0645",
                    "\u06a9\u0645\u06a9\u200c\u0647\u0627\u06cc \u06a9\u0648\u0686\u06a9 (\u0632\u06a9\u0627\u062a)"},
            {"turkishmean", "6", "Deve, Koyun Ve S\u0131\u011f\u0131r Gibi Hayvanlar",
                    "Deve, Koyun ve S\u0131\u011f\u0131r Gibi Hayvanlar"},
            {"turkishmean", "7", "Sur, Da\u011f Ve Tepenin Zirvesi", "Sur, Da\u011f ve Tepenin Zirvesi"},
            {"turkishmean", "14", "\u00a0\u0130br\u00e2him", "\u0130br\u00e2him"},
            {"turkishmean", "15",
                    "Sem\u00fbd Kavminin Ya\u015fad\u0131\u011f\u0131 Bir Yerin Ad\u0131d\u0131r.",
                    "Kayal\u0131k B\u00f6lge, Sem\u00fbd Kavminin Yurdu"},
            {"turkishmean", "40",
                    "\"M\u00fc'min\" \u0130man Eden Veya \u201c\u011e\u00e2fir\u201d Ba\u011f\u0131\u015flayan",
                    "\u0130man Eden (M\u00fc'min) veya Ba\u011f\u0131\u015flayan (G\u00e2fir)"},
            {"turkishmean", "60", "\u0130mtihan Eden", "\u0130mtihan Edilen Kad\u0131n"},
            {"turkishmean", "83", "\u00d6l\u00e7\u00fc Ve Tart\u0131da Eksiklik Yapanlar",
                    "\u00d6l\u00e7\u00fc ve Tart\u0131da Eksiklik Yapanlar"},
            {"turkishmean", "86", "Y\u0131ld\u0131z", "Gece Gelen Y\u0131ld\u0131z"},
            {"turkishmean", "97", "Azamet Ve \u015eeref\u00a0", "Kudret, \u015eeref ve Kader"},
            {"turkishmean", "101", "Sert Nesne, Korkun\u00e7 Olan, Ses Ve Kap\u0131 \u00c7alan",
                    "Sert Nesne, Korkun\u00e7 Olan, Kap\u0131y\u0131 \u015eiddetle \u00c7alan"},
            {"turkishmean", "107", "Birine Kullanmas\u0131 \u0130\u00e7in Verilen Yard\u0131m Veya Zekat",
                    "Birine Kullanmas\u0131 \u0130\u00e7in Verilen Yard\u0131m veya Zekat"},
            {"frenchmean", "30", "Les romains", "Les Romains"},
            {"frenchmean", "34", "aba", "Saba"},
            {"frenchmean", "47", "Mohammad", "Muhammad"},
            {"russianmean", "10", "\u0418\u043e\u043d\u0430", "\u042e\u043d\u0443\u0441"},
            {"russianmean", "12", "\u0418\u043e\u0441\u0438\u0444", "\u042e\u0441\u0443\u0444"},
            {"russianmean", "14", "\u0410\u0432\u0440\u0430\u0430\u043c",
                    "\u0418\u0431\u0440\u0430\u0445\u0438\u043c"},
            {"russianmean", "19", "\u041c\u0430\u0440\u0438\u044f", "\u041c\u0430\u0440\u044c\u044f\u043c"},
            {"russianmean", "34", "\u0421\u0430\u0432\u0430", "\u0421\u0430\u0431\u0430"},
            {"russianmean", "62", "\u0421\u043e\u0431\u0440\u0430\u043d\u0438\u0435",
                    "\u041f\u044f\u0442\u043d\u0438\u0446\u0430"},
            {"russianmean", "71", "\u041d\u043e\u0439", "\u041d\u0443\u0445"},
            {"malaymean", "9", "Pengampunan", "Taubat"},
            {"malaymean", "30", "Bangsa Romawi", "Bangsa Rom"},
            {"malaymean", "40", "Yang Maha Pengampun/Orang Yang Beriman", "Yang Maha Pengampun"},
            {"malaymean", "49", "Kamar-Kamar", "Bilik-Bilik"},
            {"indomean", "64", "Hari Ditampakan Kesalahan-kesalahan",
                    "Hari Ditampakkan Kesalahan-kesalahan"},
            {"indomean", "79", "Malaikat-malaikat  Yang Mencabut", "Malaikat-malaikat Yang Mencabut"},
            {"banglamean", "6", "\u0997\u09c3\u09c3\u09b9\u09aa\u09be\u09b2\u09bf\u09a4 \u09aa\u09b6\u09c1",
                    "\u0997\u09c3\u09b9\u09aa\u09be\u09b2\u09bf\u09a4 \u09aa\u09b6\u09c1"},
            {"banglamean", "7", "\u0989\u099a\u09c1 \u09b8\u09cd\u09a5\u09be\u09a8\u09b8\u09ae\u09c2\u09b9",
                    "\u0989\u0981\u099a\u09c1 \u09b8\u09cd\u09a5\u09be\u09a8\u09b8\u09ae\u09c2\u09b9"},
            {"banglamean", "17",
                    "\u0987\u09b8\u09b0\u09be\u09af\u09bc\u09c7\u09b2\u09c7\u09b0 \u09b8\u09a8\u09cd\u09a4\u09be\u09a8\u0997\u09a3",
                    "\u09b0\u09be\u09a4\u09cd\u09b0\u09bf\u0995\u09be\u09b2\u09c0\u09a8 \u09ad\u09cd\u09b0\u09ae\u09a3"},
            {"banglamean", "31",
                    "\u098f\u0995\u099c\u09a8 \u099c\u09cd\u099e\u09be\u09a8\u09c0 \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf",
                    "\u09b2\u09c1\u0995\u09ae\u09be\u09a8"},
            {"banglamean", "37",
                    "\u09b8\u09be\u09b0\u09bf\u09ac\u09a6\u09cd\u09a7\u09ad\u09be\u09ac\u09c7 \u09a6\u09be\u09a1\u09bc\u09be\u09a8\u09cb",
                    "\u09b8\u09be\u09b0\u09bf\u09ac\u09a6\u09cd\u09a7\u09ad\u09be\u09ac\u09c7 \u09a6\u09be\u0981\u09a1\u09bc\u09be\u09a8\u09cb"},
            {"banglamean", "38", "\u0986\u09b0\u09ac\u09bf \u09ac\u09b0\u09cd\u09a3",
                    "\u0986\u09b0\u09ac\u09bf \u09ac\u09b0\u09cd\u09a3 \u09b8\u09cb\u09af\u09bc\u09be\u09a6"},
            {"banglamean", "40", "\u09ac\u09bf\u09b6\u09cd\u09ac\u09be\u09b8\u09c0",
                    "\u0995\u09cd\u09b7\u09ae\u09be\u09b6\u09c0\u09b2"},
            {"banglamean", "49", "\u09ac\u09be\u09b8\u0997\u09c3\u09b9\u09b8\u09ae\u09c2\u09c2\u09b9",
                    "\u09ac\u09be\u09b8\u0997\u09c3\u09b9\u09b8\u09ae\u09c2\u09b9"},
            {"banglamean", "75", "\u09aa\u09c1\u09a8\u09b0\u09c1\u09a5\u09be\u09a8",
                    "\u09aa\u09c1\u09a8\u09b0\u09c1\u09a4\u09cd\u09a5\u09be\u09a8"},
            {"banglamean", "79",
                    "\u09aa\u09cd\u09b0\u099a\u09c7\u09b7\u09cd\u099f\u09be\u0995\u09be\u09b0\u09c0",
                    "\u09aa\u09cd\u09b0\u09be\u09a3 \u09b9\u09b0\u09a3\u0995\u09be\u09b0\u09c0"},
            {"banglamean", "97", "\u09aa\u09b0\u09bf\u09ae\u09be\u09a3",
                    "\u09ae\u09b9\u09bf\u09ae\u09be, \u09ad\u09be\u0997\u09cd\u09af \u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u09a3"},
            {"banglamean", "111",
                    "\u099c\u09cd\u09ac\u09b2\u09a8\u09cd\u09a4 \u0985\u0999\u09cd\u0997\u09be\u09b0",
                    "\u0996\u09c7\u099c\u09c1\u09b0 \u0986\u0981\u09b6\u09c7\u09b0 \u09b0\u09b6\u09bf"}
    };

    // Translation tables covered by each typo-fix asset.
    public static final String[] typoTablesN651 = {"tbl_bn_bengali", "tbl_id_indonesian", "tbl_ur_jalandhry",
            "tbl_fr_hamidullah", "tbl_tr_diyanetisleri", "tbl_es_noor", "tbl_hi_hindi", "tbl_de_bubenheim",
            "tbl_ms_basmeih", "tbl_it_piccardo", "tbl_ru_kuliev"};
    /**
     * tbl_it_piccardo is in the N-651, N-653 and N-654 sets. Markers are keyed by set prefix plus
     * table name, so each set marks it on its own, and being done for one set never counts as done
     * for another.
     */
    public static final String[] typoTablesN653 = {"tbl_pt_elhayek", "tbl_ta_tamil", "tbl_zh_jian",
            "tbl_te_muhammad", "tbl_ml_abdulhameed", "tbl_th_rwwad", "tbl_fa_makarem", "tbl_ja_saeedsato2",
            "tbl_kn_hamza", "tbl_it_piccardo"};
    /**
     * tbl_ta_tamil appears in three sets. Because the chain runs the sets in order, the old texts
     * in the N-654 and N-655 assets are compared against verses that the earlier sets may already
     * have rewritten.
     */
    public static final String[] typoTablesN654 = {"tbl_ta_tamil", "tbl_de_bubenheim", "tbl_es_noor",
            "tbl_it_piccardo"};
    /**
     * A single-entry array; clearTypoMarkers removes the marker for its first element only.
     */
    public static final String[] typoTablesN655 = {"tbl_ta_tamil"};

    // ── Azerbaijani translation ──
    // Field "azerbaijanimean". One entry, id 100: Musayev (2025); the older
    // Musayev entry is retitled.
    public static synchronized void importAzerbaijaniTranslation(Context appContext) {
        // The in-memory flag is checked before anything else, so after a success in this process
        // later calls return at once. A null context returns without setting the flag.
        if (azerbaijaniDone || appContext == null) return;
        // Preferences are read through the application context, so the file and keys are the same
        // whatever context the caller passes.
        Context ctx = appContext.getApplicationContext();
        // Every repair in this class shares the preference file "IslamicProQuran" and uses its own
        // key; here it is "quran_azerbaijani_v1".
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        // Declared outside the try so the finally block can close whatever was opened, including
        // after the early returns below.
        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            // A missing or empty file returns without setting either flag, so every later call
            // checks the file again.
            if (!dbFile.exists() || dbFile.length() == 0) return;
            // Opened without a create flag; the existence check above keeps this from failing on
            // an absent file.
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            // An empty set means tbl_sura could not be read or has no columns; in that case the
            // asset is skipped below and only catalogue steps run.
            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // The row is added only where catalogue id 100 is free. If 100 is
            // taken by another table, the column is still filled and no row
            // is added.
            String azMusayev = tableNameForId(qdb, 100);
            // Null means no catalogue row at id 100; a non-null value that differs means another
            // table already owns the id.
            boolean azIdMatches = "tbl_az_musayev2025".equals(azMusayev);
            if (azMusayev != null && !azIdMatches) {
                Log.w("QuranSchemaRepair", "Azerbaijani: catalogue id 100 is "
                        + azMusayev + " here - row not added");
            }
            // The flag alone is not enough: the column must still exist and a row must sit at id
            // 100. If the column is gone, the import runs again despite the flag. Any row at id
            // 100 satisfies the last clause, whether or not it matches, so another table owning
            // the id does not keep this repair running on every start.
            if (prefs.getBoolean("quran_azerbaijani_v1", false)
                    && cols.contains("azerbaijanimean") && (azIdMatches || azMusayev != null)) {
                azerbaijaniDone = true;
                return;
            }

            // Stays null when tbl_sura gave no columns. The transaction then runs only the
            // catalogue steps and the preference is still written, but the done check above also
            // needs the column, so a later process runs the import again.
            JSONArray array = null;
            if (!cols.isEmpty()) {
                // The asset is read before the transaction opens, so a missing or malformed file
                // throws with nothing changed in the database.
                InputStream is = appContext.getAssets().open("quran_sura_azerbaijani.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Bytes are collected first and decoded once as UTF-8, so a multi-byte
                    // character split across two 4096-byte reads still decodes correctly.
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    // Element i of the array is the meaning for surah i + 1. A document that is
                    // not a JSON array throws here and is caught below, so the call is retried
                    // later.
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    // Closed in finally so the asset stream is released even when parsing throws.
                    is.close();
                }
            }

            // Column, meanings and catalogue changes commit together. Any exception reaches
            // endTransaction without setTransactionSuccessful, which rolls all of them back, and
            // the preference write further down is skipped.
            qdb.beginTransaction();
            try {
                if (array != null) {
                    // cols was read before the transaction opened. The ALTER runs only if the
                    // column was absent then, because adding an existing column is an SQL error
                    // that would abort the whole import.
                    if (!cols.contains("azerbaijanimean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN azerbaijanimean TEXT");
                    // Example: element 0 is written to indexID "1" and element 1 to "2". Rows
                    // beyond the array's end keep their previous value (NULL in a freshly added
                    // column), and elements beyond the last row match nothing, without error.
                    for (int i = 0; i < array.length(); i++) {
                        String txt = array.getString(i);
                        // The id is bound as text. The parameterised form keeps quotes or other
                        // characters inside a meaning from breaking the statement.
                        qdb.execSQL("UPDATE tbl_sura SET azerbaijanimean = ? WHERE indexID = ?",
                                new Object[] { txt, String.valueOf(i + 1) });
                    }
                }
                // Retitle the older Musayev entry.
                qdb.execSQL(
                        "UPDATE tbl_TableList SET translator = ? " +
                                "WHERE tableName = ? AND translator = ?",
                        new Object[] { "Musayev (2010)", "tbl_az_musayev", "Musayev" });
                // Add the row only where id 100 is free (see the guard above).
                if (azMusayev == null) {
                    // The three selection flags are inserted as 0 and audio as "NO". Because the
                    // insert is gated on the lookup made before the transaction, and the class
                    // lock keeps a second call out, a repeated import never adds a second row at
                    // id 100.
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 100, "tbl_az_musayev2025", "az",
                                    "Musayev (2025)", "Azerbaijani", "NO" });
                }
                // Only marks the work for commit; the commit itself happens in endTransaction in
                // the finally block.
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            // apply() writes the preference asynchronously; the static flag covers the rest of
            // this process in either case.
            prefs.edit().putBoolean("quran_azerbaijani_v1", true).apply();
            azerbaijaniDone = true;
        } catch (Throwable e) {
            // Any failure leaves both flags unset and is not rethrown. This includes a missing
            // asset, a JSON or SQL error, or a missing tbl_TableList that makes tableNameForId
            // throw.
            Log.w("QuranSchemaRepair", "Azerbaijani: " + e + " - will retry");
        } finally {
            // Runs on every path, including the early returns; errors from close are ignored, so
            // the method never throws out of here.
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Bosnian translation ──
    // Field "bosnianmean"; catalogue id 4 is expected to be tbl_bs_korkut.
    public static synchronized void importBosnianTranslation(Context appContext) {
        if (bosnianDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Used only for the warning below. Unlike most imports, this one writes no catalogue
            // row and never changes tbl_TableList.
            String bsKorkut = tableNameForId(qdb, 4);
            // An empty id 4 also logs, with the table printed as "null".
            if (!"tbl_bs_korkut".equals(bsKorkut)) {
                Log.w("QuranSchemaRepair", "Bosnian: catalogue id 4 is "
                        + bsKorkut + " here");
            }
            // Done once the column exists; the catalogue row is not checked.
            if (prefs.getBoolean("quran_bosnian_v1", false) && cols.contains("bosnianmean")) {
                bosnianDone = true;
                return;
            }
            // Returns before reading the asset when tbl_sura gave no columns. Neither flag is set,
            // so the next call repeats all the checks.
            if (cols.isEmpty()) return;

            // Read before the transaction, as in the other imports, so a read or parse failure
            // leaves the database untouched.
            InputStream is = appContext.getAssets().open("quran_sura_bosnian.json");
            JSONArray array;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                array = new JSONArray(baos.toString("UTF-8"));
            } finally {
                is.close();
            }

            // Only the column and its values are written; a failure rolls both back and skips the
            // preference write.
            qdb.beginTransaction();
            try {
                if (!cols.contains("bosnianmean"))
                    qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN bosnianmean TEXT");
                // Element i goes to indexID i + 1; for example, the third element fills indexID
                // "3".
                for (int i = 0; i < array.length(); i++)
                    qdb.execSQL("UPDATE tbl_sura SET bosnianmean = ? WHERE indexID = ?",
                            new Object[] { array.getString(i), String.valueOf(i + 1) });
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            // Set only after a commit. With the column check above, a later process skips the
            // import for as long as bosnianmean stays in place.
            prefs.edit().putBoolean("quran_bosnian_v1", true).apply();
            bosnianDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Bosnian: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Portuguese translation ──
    // languageShort "pt", field "portuguesemean"; adds id 80 (tbl_pt_nasr).
    public static synchronized void importPortugueseTranslation(Context appContext) {
        // portugueseDone is declared in the flag list further down and, like every done flag,
        // starts false when the class loads.
        if (portugueseDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Catalogue id 80: the import both fills portuguesemean and, when the id is empty,
            // registers tbl_pt_nasr there.
            String ptNasr = tableNameForId(qdb, 80);
            boolean ptIdMatches = "tbl_pt_nasr".equals(ptNasr);
            if (ptNasr != null && !ptIdMatches) {
                Log.w("QuranSchemaRepair", "Portuguese: catalogue id 80 is "
                        + ptNasr + " here - row not added");
            }
            // In this condition ptIdMatches adds nothing beyond ptNasr != null. What counts is
            // that id 80 is occupied, so another table holding it still lets the repair finish.
            if (prefs.getBoolean("quran_portuguese_v1", false)
                    && cols.contains("portuguesemean") && (ptIdMatches || ptNasr != null)) {
                portugueseDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_portuguese.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            // Worked case: with id 80 empty and no column, one run adds the column, fills it from
            // the asset and inserts one catalogue row. The next run finds the flag, the column and
            // the row, and returns early.
            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("portuguesemean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN portuguesemean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET portuguesemean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 80 is free (see the guard above).
                if (ptNasr == null) {
                    // Gated on the lookup made before the transaction, so each successful run adds
                    // at most one row at id 80.
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 80, "tbl_pt_nasr", "pt",
                                    "Helmi Nasr", "Portuguese", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_portuguese_v1", true).apply();
            portugueseDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Portuguese: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Dutch translation ──
    // languageShort "nl", field "dutchmean"; adds id 90 (tbl_nl_center).
    public static synchronized void importDutchTranslation(Context appContext) {
        if (dutchDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Looked up before any write, so the insert decision reflects the catalogue as it was
            // at the start of this call.
            String nlCenter = tableNameForId(qdb, 90);
            boolean idMatches = "tbl_nl_center".equals(nlCenter);
            if (nlCenter != null && !idMatches) {
                Log.w("QuranSchemaRepair", "Dutch: catalogue id 90 is "
                        + nlCenter + " here - row not added");
            }
            // Done once the flag, the column and a catalogue row for the id
            // are all there.
            if (prefs.getBoolean("quran_dutch_v1", false)
                    && cols.contains("dutchmean") && (idMatches || nlCenter != null)) {
                dutchDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_dutch.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                // With a readable tbl_sura the asset is always parsed, so array is null only when
                // cols was empty. The catalogue insert below runs in both cases.
                if (array != null) {
                    if (!cols.contains("dutchmean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN dutchmean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET dutchmean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 90 is free (see the guard above).
                if (nlCenter == null) {
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 90, "tbl_nl_center", "nl",
                                    "Dutch Islamic Center", "Dutch", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_dutch_v1", true).apply();
            dutchDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Dutch: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Chinese translation ──
    // languageShort "zh", field "chinesemean". Two entries: id 160
    // (Muhammad Suleiman) and id 161 (Ma Jian, simplified).
    public static synchronized void importChineseTranslation(Context appContext) {
        if (chineseDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Two independent lookups. Each id is judged and filled on its own, so one can be
            // inserted while the other is left alone.
            String suliman = tableNameForId(qdb, 160);
            String jian    = tableNameForId(qdb, 161);
            boolean sulimanMatches = "tbl_zh_suliman".equals(suliman);
            boolean jianMatches    = "tbl_zh_jian".equals(jian);
            // Another table at 160 is only logged; the insert below is skipped because the id is
            // not empty.
            if (suliman != null && !sulimanMatches) {
                Log.w("QuranSchemaRepair", "Chinese: catalogue id 160 is "
                        + suliman + " here - row not added");
            }
            if (jian != null && !jianMatches) {
                Log.w("QuranSchemaRepair", "Chinese: catalogue id 161 is "
                        + jian + " here - row not added");
            }
            // Done once the flag, the column and catalogue rows for both ids
            // are all there.
            if (prefs.getBoolean("quran_chinese_v1", false)
                    && cols.contains("chinesemean")
                    && (suliman != null) && (jian != null)) {
                chineseDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_chinese.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("chinesemean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN chinesemean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET chinesemean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add each row only where its id is free.
                if (suliman == null) {
                    // Example: id 160 empty and id 161 holding another table gives one insert here
                    // and a warning for 161. On the next call both lookups are non-null, so the
                    // done check passes.
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 160, "tbl_zh_suliman", "zh",
                                    "Muhammad Suleiman", "Chinese", "NO" });
                }
                // Checked separately from id 160. Both inserts share the transaction, so either
                // both land or neither does.
                if (jian == null) {
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 161, "tbl_zh_jian", "zh",
                                    "Ma Jian (Simplified)", "Chinese", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_chinese_v1", true).apply();
            chineseDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Chinese: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Romanian translation ──
    // languageShort "ro", field "romanianmean". Two renderings kept side
    // by side: id 170 (Islam4ro) and id 171 (Liga Islamică).
    public static synchronized void importRomanianTranslation(Context appContext) {
        if (romanianDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Ids 170 and 171 share the single romanianmean column; only their catalogue rows
            // differ.
            String islam4ro = tableNameForId(qdb, 170);
            String liga     = tableNameForId(qdb, 171);
            boolean islam4roMatches = "tbl_ro_islam4ro".equals(islam4ro);
            boolean ligaMatches     = "tbl_ro_liga".equals(liga);
            if (islam4ro != null && !islam4roMatches) {
                Log.w("QuranSchemaRepair", "Romanian: catalogue id 170 is "
                        + islam4ro + " here - row not added");
            }
            if (liga != null && !ligaMatches) {
                Log.w("QuranSchemaRepair", "Romanian: catalogue id 171 is "
                        + liga + " here - row not added");
            }
            // Done once the flag, the column and catalogue rows for both ids
            // are all there.
            if (prefs.getBoolean("quran_romanian_v1", false)
                    && cols.contains("romanianmean")
                    && (islam4ro != null) && (liga != null)) {
                romanianDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_romanian.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("romanianmean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN romanianmean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET romanianmean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add each row only where its id is free.
                if (islam4ro == null) {
                    // The done check needs rows at both ids. Any empty id is filled in this same
                    // transaction, so one successful run is enough to pass it.
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 170, "tbl_ro_islam4ro", "ro",
                                    "Islam4ro", "Romanian", "NO" });
                }
                if (liga == null) {
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 171, "tbl_ro_liga", "ro",
                                    "Liga Islamică (România)", "Romanian", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_romanian_v1", true).apply();
            romanianDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Romanian: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Spanish translation ──
    // languageShort "es", field "spanishmean"; adds id 64 (tbl_es_noor).
    public static synchronized void importSpanishTranslation(Context appContext) {
        if (spanishDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 64 names tbl_es_noor, also listed in the N-651 and N-654 typo sets. Those fixes
            // change only verse tables that exist in the database, and this import creates none.
            String esNoor = tableNameForId(qdb, 64);
            boolean esIdMatches = "tbl_es_noor".equals(esNoor);
            if (esNoor != null && !esIdMatches) {
                Log.w("QuranSchemaRepair", "Spanish: catalogue id 64 is "
                        + esNoor + " here - row not added");
            }
            if (prefs.getBoolean("quran_spanish_v1", false)
                    && cols.contains("spanishmean") && (esIdMatches || esNoor != null)) {
                spanishDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_spanish.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("spanishmean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN spanishmean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET spanishmean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 64 is free (see the guard above).
                if (esNoor == null) {
                    // The translator text contains non-ASCII characters; binding it as a parameter
                    // avoids any quoting in the SQL.
                    qdb.execSQL(
                            "INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 64, "tbl_es_noor", "es",
                                    "Centro Internacional Noor (España)", "Spanish", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_spanish_v1", true).apply();
            spanishDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Spanish: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Surah meanings ──
    // Corrects known wrong surah meanings in the language columns of
    // tbl_sura. Each fix only applies where the column still holds the
    // wrong text.
    public static synchronized void fixSurahMeanings(Context appContext) {
        // surahFixDone is declared with the later flag list; a null context returns without
        // touching it.
        if (surahFixDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
        // The flag holds the version of the fix set last applied; a lower
        // value runs the fixes again.
        final int fixVersion = 8;
        // Unlike the imports, the preference is checked before the database is opened, so a stored
        // version of 8 or more ends the call without any I/O. Example: a stored 7 runs every fix
        // again, while a stored 8 returns here.
        if (prefs.getInt("quran_sura_text_fix", 0) >= fixVersion) {
            surahFixDone = true;
            return;
        }

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            // Read once per run. A language column added after version 8 has been stored is not
            // revisited, and fixes for it only run once fixVersion is raised.
            HashSet<String> cols = tableColumns(qdb, "tbl_sura");

            // All fixes share one transaction, so either every applicable fix lands or none do and
            // the version is not recorded.
            qdb.beginTransaction();
            try {
                for (String[] fix : surahMeaningFixes) {
                    if (!cols.contains(fix[0])) continue; // the language column isn't here
                    // The column name is taken from the constant table and spliced into the SQL,
                    // because a column cannot be a bound parameter; both texts and the id are
                    // bound.
                    android.database.sqlite.SQLiteStatement st = qdb.compileStatement(
                            "UPDATE tbl_sura SET " + fix[0] + " = ? WHERE indexID = ? AND " + fix[0] + " = ?");
                    // Parameter order: 1 is the corrected text, 2 the indexID as text, 3 the wrong
                    // text.
                    st.bindString(1, fix[3]);
                    st.bindString(2, fix[1]);
                    // Having the wrong text in the WHERE clause makes each fix a no-op once
                    // applied, or wherever the row already holds different text, so running the
                    // set again is harmless.
                    st.bindString(3, fix[2]);
                    // The changed-row count is not checked; a fix that matches no row is not an
                    // error.
                    st.executeUpdateDelete();
                    // Each fix compiles and closes its own statement, because the column name
                    // differs from row to row.
                    st.close();
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            // Stores a version number rather than a boolean, so raising fixVersion reruns the
            // whole table on installs that stored a lower value.
            prefs.edit().putInt("quran_sura_text_fix", fixVersion).apply();
            surahFixDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "surah meaning fixes: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    /**
     * Each flag pairs with one repair method. All start false in a new process and are set only
     * after that repair succeeds, or after its preference shows it already finished.
     */
    public static volatile boolean uzbekDone = false, ukrainianDone = false,
            japaneseDone = false, koreanDone = false, thaiDone = false,
            filipinoDone = false, chineseDone = false, romanianDone = false,
            portugueseDone = false, polishDone = false, swahiliDone = false,
            hindiDone = false, malayalamDone = false, tamilDone = false,
            dutchDone = false, spanishDone = false, teluguDone = false,
            kannadaDone = false, hausaDone = false, surahFixDone = false;

    /**
     * The chain assigns the typo-set flags from applyTypoFix's result, and clearTypoMarkers resets
     * them; turkishTextDone belongs to fixTurkishText.
     */
    public static volatile boolean typoN651Done = false, typoN653Done = false,
            typoN654Done = false, typoN655Done = false, turkishTextDone = false;

    // ── Uzbek translation ──
    // languageShort "uz", field "uzbekmean". Two entries: id 110 (Mansour,
    // Latin) and id 111 (Sodiq, Latin).
    public static synchronized void importUzbekTranslation(Context appContext) {
        if (uzbekDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // One Latin entry at id 110 and another at id 111; a mismatch at either id is only
            // logged.
            String mansour = tableNameForId(qdb, 110);
            boolean manMatches = "tbl_uz_mansour".equals(mansour);
            String sodiq = tableNameForId(qdb, 111);
            if (mansour != null && !manMatches) {
                Log.w("QuranSchemaRepair", "Uzbek: catalogue id 110 is "
                        + mansour + " here - row not added");
            }
            boolean sodiqMatches = "tbl_uz_sodiq".equals(sodiq);
            if (sodiq != null && !sodiqMatches) {
                Log.w("QuranSchemaRepair", "Uzbek: catalogue id 111 is "
                        + sodiq + " here - row not added");
            }
            // Needs the flag, the column and rows at both ids. The clauses about id 110 reduce to
            // a row being present there, just as sodiq != null does for id 111.
            if (prefs.getBoolean("quran_uzbek_v1", false)
                    && cols.contains("uzbekmean") && (manMatches || mansour != null)
                    && sodiq != null) {
                uzbekDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_uzbek.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            // The retitle inside this transaction targets tbl_uz_sodik, spelled differently from
            // the tbl_uz_sodiq row inserted at id 111, so it changes the existing Cyrillic entry
            // and not the new one. Its translator = "Sodik" condition makes a repeat a no-op.
            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("uzbekmean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN uzbekmean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET uzbekmean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Retitle the existing Cyrillic Sodik entry.
                qdb.execSQL("UPDATE tbl_TableList SET translator = ? WHERE tableName = ? AND translator = ?",
                        new Object[] { "Sodik (kirill)", "tbl_uz_sodik", "Sodik" });
                // Add each row only where its id is free.
                if (mansour == null) {
                    // Inserted only when id 110 was empty at the lookup; the id 111 insert below
                    // is decided independently.
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 110, "tbl_uz_mansour", "uz", "Mansour (lotin)", "Uzbek", "NO" });
                }
                if (sodiq == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 111, "tbl_uz_sodiq", "uz", "Sodiq (lotin)", "Uzbek", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_uzbek_v1", true).apply();
            uzbekDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Uzbek: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Ukrainian translation (Yakubovych) ──
    // languageShort "uk", field "ukrainianmean"; adds id 120.
    public static synchronized void importUkrainianTranslation(Context appContext) {
        if (ukrainianDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 120 follows the single-id pattern: fill ukrainianmean, then insert the catalogue
            // row only if the id is empty.
            String ukYakubovych = tableNameForId(qdb, 120);
            boolean ukIdMatches = "tbl_uk_yakubovych".equals(ukYakubovych);
            if (ukYakubovych != null && !ukIdMatches) {
                Log.w("QuranSchemaRepair", "Ukrainian: catalogue id 120 is "
                        + ukYakubovych + " here - row not added");
            }
            if (prefs.getBoolean("quran_ukrainian_v1", false)
                    && cols.contains("ukrainianmean")
                    && (ukIdMatches || ukYakubovych != null)) {
                ukrainianDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_ukrainian.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("ukrainianmean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN ukrainianmean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET ukrainianmean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 120 is free (see the guard above).
                if (ukYakubovych == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 120, "tbl_uk_yakubovych", "uk", "Yakubovych", "Ukrainian", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_ukrainian_v1", true).apply();
            ukrainianDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Ukrainian: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Japanese translation (Saeed Sato) ──
    // languageShort "ja", field "japanesemean"; adds id 130 and retitles
    // the older tbl_ja_japanese entry as Mita.
    public static synchronized void importJapaneseTranslation(Context appContext) {
        if (japaneseDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 130 is expected to hold tbl_ja_saeedsato2. The older tbl_ja_japanese table keeps
            // its own row and is only retitled.
            String jaSaeed = tableNameForId(qdb, 130);
            boolean jaIdMatches = "tbl_ja_saeedsato2".equals(jaSaeed);
            if (jaSaeed != null && !jaIdMatches) {
                Log.w("QuranSchemaRepair", "Japanese: catalogue id 130 is "
                        + jaSaeed + " here - row not added");
            }
            if (prefs.getBoolean("quran_japanese_v1", false)
                    && cols.contains("japanesemean")
                    && (jaIdMatches || jaSaeed != null)) {
                japaneseDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_japanese.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("japanesemean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN japanesemean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET japanesemean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 130 is free (see the guard above).
                if (jaSaeed == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 130, "tbl_ja_saeedsato2", "ja", "Saeed Sato", "Japanese", "NO" });
                }
                // A literal statement with no parameters. It matches only while the translator is
                // still 'Japanese', so after one commit it changes nothing. It runs even when
                // array is null.
                qdb.execSQL("UPDATE tbl_TableList SET translator = 'Mita' WHERE tableName = 'tbl_ja_japanese' AND translator = 'Japanese'");
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_japanese_v1", true).apply();
            japaneseDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Japanese: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Korean translation (Hamed Choi) ──
    // Field "koreanmean"; retitles the tbl_ko_korean entry as Hamed Choi.
    public static synchronized void importKoreanTranslation(Context appContext) {
        if (koreanDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // No catalogue lookup here: this import adds no row, so done needs only the flag and
            // the column.
            if (prefs.getBoolean("quran_korean_v1", false)
                    && cols.contains("koreanmean")) {
                koreanDone = true;
                return;
            }

            JSONArray array = null;
            // When tbl_sura gives no columns only the retitle runs and the preference is written.
            // A later process still runs again, because the column is missing.
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_korean.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("koreanmean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN koreanmean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET koreanmean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Retitles the existing tbl_ko_korean row. The translator = 'Korean' condition
                // limits it to a row not yet retitled, so a repeat is a no-op.
                qdb.execSQL("UPDATE tbl_TableList SET translator = 'Hamed Choi' WHERE tableName = 'tbl_ko_korean' AND translator = 'Korean'");
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_korean_v1", true).apply();
            koreanDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Korean: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Thai translation (Rowwad) ──
    // languageShort "th", field "thaimean"; adds id 140 and retitles the
    // older tbl_th_thai entry as King Fahad Complex.
    public static synchronized void importThaiTranslation(Context appContext) {
        if (thaiDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 140, looked up before any write; the guard below treats any row there as enough.
            String thRwwad = tableNameForId(qdb, 140);
            boolean thRwwadMatches = "tbl_th_rwwad".equals(thRwwad);
            if (thRwwad != null && !thRwwadMatches) {
                Log.w("QuranSchemaRepair", "Thai: catalogue id 140 is "
                        + thRwwad + " here - row not added");
            }
            // Done once the flag, the column and a catalogue row for the id
            // are all there.
            if (prefs.getBoolean("quran_thai_v1", false)
                    && cols.contains("thaimean") && (thRwwadMatches || thRwwad != null)) {
                thaiDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_thai.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("thaimean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN thaimean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET thaimean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 140 is free (see the guard above).
                if (thRwwad == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 140, "tbl_th_rwwad", "th", "Rowwad", "Thai", "NO" });
                }
                // The WHERE compares against the literal translator text as written, so only the
                // untouched row is retitled; once renamed, it no longer matches.
                qdb.execSQL("UPDATE tbl_TableList SET translator = 'King Fahad Complex' WHERE tableName = 'tbl_th_thai' AND translator = 'ภาษาไทย'");
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_thai_v1", true).apply();
            thaiDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Thai: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Filipino translation (Rowwad) ──
    // languageShort "tl", field "filipinomean"; adds id 150.
    public static synchronized void importFilipinoTranslation(Context appContext) {
        if (filipinoDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 150 uses languageShort "tl". Its table name tbl_tl_rwwad is distinct from
            // tbl_th_rwwad at id 140, although both rows are inserted with the same translator
            // text.
            String tlRwwad = tableNameForId(qdb, 150);
            boolean tlIdMatches = "tbl_tl_rwwad".equals(tlRwwad);
            if (tlRwwad != null && !tlIdMatches) {
                Log.w("QuranSchemaRepair", "Filipino: catalogue id 150 is "
                        + tlRwwad + " here - row not added");
            }
            if (prefs.getBoolean("quran_filipino_v1", false)
                    && cols.contains("filipinomean")
                    && (tlIdMatches || tlRwwad != null)) {
                filipinoDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_filipino.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("filipinomean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN filipinomean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET filipinomean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 150 is free (see the guard above).
                if (tlRwwad == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 150, "tbl_tl_rwwad", "tl", "Rowwad", "Filipino", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_filipino_v1", true).apply();
            filipinoDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Filipino: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Hausa translation (Gumi) ──
    // Field "hausamean"; catalogue id 19 is expected to be tbl_ha_gumi.
    public static synchronized void importHausaTranslation(Context appContext) {
        if (hausaDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            String haGumi = tableNameForId(qdb, 19);
            boolean haIdMatches = "tbl_ha_gumi".equals(haGumi);
            // Logs whenever id 19 is not the expected table, including when the id is empty. The
            // result has no other effect, because this import writes no catalogue row.
            if (!haIdMatches) {
                Log.w("QuranSchemaRepair", "Hausa: catalogue id 19 is "
                        + haGumi + " here");
            }
            if (prefs.getBoolean("quran_hausa_v1", false)
                    && cols.contains("hausamean")) {
                hausaDone = true;
                return;
            }
            // Returns before the asset when tbl_sura gave no columns, without setting either flag.
            if (cols.isEmpty()) return;

            JSONArray array;
            InputStream is = appContext.getAssets().open("quran_sura_hausa.json");
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                array = new JSONArray(baos.toString("UTF-8"));
            } finally {
                is.close();
            }

            // Writes only the column and its values, committed all-or-nothing.
            qdb.beginTransaction();
            try {
                if (!cols.contains("hausamean"))
                    qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN hausamean TEXT");
                for (int i = 0; i < array.length(); i++)
                    qdb.execSQL("UPDATE tbl_sura SET hausamean = ? WHERE indexID = ?",
                            new Object[] { array.getString(i), String.valueOf(i + 1) });
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_hausa_v1", true).apply();
            hausaDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Hausa: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Kannada translation (Muhammad Hamza Battur) ──
    // languageShort "kn", field "kannadamean"; adds id 220.
    public static synchronized void importKannadaTranslation(Context appContext) {
        if (kannadaDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 220, looked up once before the transaction; the insert below depends on it being
            // null.
            String knHamza = tableNameForId(qdb, 220);
            boolean knIdMatches = "tbl_kn_hamza".equals(knHamza);
            if (knHamza != null && !knIdMatches) {
                Log.w("QuranSchemaRepair", "Kannada: catalogue id 220 is "
                        + knHamza + " here - row not added");
            }
            if (prefs.getBoolean("quran_kannada_v1", false)
                    && cols.contains("kannadamean")
                    && (knIdMatches || knHamza != null)) {
                kannadaDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_kannada.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("kannadamean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN kannadamean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET kannadamean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 220 is free (see the guard above).
                if (knHamza == null) {
                    // The translator text is bound as a parameter, so its non-Latin characters
                    // need no quoting in the SQL.
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 220, "tbl_kn_hamza", "kn", "ಮುಹಮ್ಮದ್ ಹಂಝಾ ಬತೂರ್", "Kannada", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_kannada_v1", true).apply();
            kannadaDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Kannada: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Telugu translation ──
    // languageShort "te", field "telugumean"; adds id 210 (tbl_te_muhammad).
    public static synchronized void importTeluguTranslation(Context appContext) {
        if (teluguDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 210 registers tbl_te_muhammad, a name also listed in the N-653 typo set. That set
            // changes the table only once a verse table of that name exists.
            String teMuhammad = tableNameForId(qdb, 210);
            boolean teIdMatches = "tbl_te_muhammad".equals(teMuhammad);
            if (teMuhammad != null && !teIdMatches) {
                Log.w("QuranSchemaRepair", "Telugu: catalogue id 210 is "
                        + teMuhammad + " here - row not added");
            }
            if (prefs.getBoolean("quran_telugu_v1", false)
                    && cols.contains("telugumean")
                    && (teIdMatches || teMuhammad != null)) {
                teluguDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_telugu.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("telugumean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN telugumean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET telugumean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 210 is free (see the guard above).
                if (teMuhammad == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 210, "tbl_te_muhammad", "te", "అబ్దుర్రహీమ్ బిన్ ముహమ్మద్", "Telugu", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_telugu_v1", true).apply();
            teluguDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Telugu: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Tamil translation (Umar Sharif) ──
    // languageShort "ta", field "tamilmean"; adds id 200 (tbl_ta_omar).
    public static synchronized void importTamilTranslation(Context appContext) {
        if (tamilDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 200 registers tbl_ta_omar. The tbl_ta_tamil table named in three typo sets is a
            // different table and is not touched here.
            String taOmar = tableNameForId(qdb, 200);
            boolean taIdMatches = "tbl_ta_omar".equals(taOmar);
            if (taOmar != null && !taIdMatches) {
                Log.w("QuranSchemaRepair", "Tamil: catalogue id 200 is "
                        + taOmar + " here - row not added");
            }
            if (prefs.getBoolean("quran_tamil_v1", false)
                    && cols.contains("tamilmean")
                    && (taIdMatches || taOmar != null)) {
                tamilDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_tamil.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("tamilmean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN tamilmean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET tamilmean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 200 is free (see the guard above).
                if (taOmar == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 200, "tbl_ta_omar", "ta", "உமர் ஷரீஃப்", "Tamil", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_tamil_v1", true).apply();
            tamilDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Tamil: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Malayalam translation (Abdul Hameed & Kunhi, revised) ──
    // languageShort "ml", field "malayalammean"; adds id 190 (tbl_ml_kunhi).
    public static synchronized void importMalayalamTranslation(Context appContext) {
        if (malayalamDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 190; its catalogue row is added only when the id is empty.
            String mlKunhi = tableNameForId(qdb, 190);
            boolean mlIdMatches = "tbl_ml_kunhi".equals(mlKunhi);
            if (mlKunhi != null && !mlIdMatches) {
                Log.w("QuranSchemaRepair", "Malayalam: catalogue id 190 is "
                        + mlKunhi + " here - row not added");
            }
            if (prefs.getBoolean("quran_malayalam_v1", false)
                    && cols.contains("malayalammean")
                    && (mlIdMatches || mlKunhi != null)) {
                malayalamDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_malayalam.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("malayalammean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN malayalammean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET malayalammean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 190 is free (see the guard above).
                if (mlKunhi == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 190, "tbl_ml_kunhi", "ml",
                                    "Abdul Hameed & Kunhi (revised)", "Malayalam", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_malayalam_v1", true).apply();
            malayalamDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Malayalam: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // ── Hindi translation ──
    // languageShort "hi", field "hindimean"; adds id 180 (tbl_hi_omari).
    public static synchronized void importHindiTranslation(Context appContext) {
        if (hindiDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            // Id 180 registers tbl_hi_omari. This differs from tbl_hi_hindi in the N-651 typo set,
            // which this import does not touch.
            String hiOmari = tableNameForId(qdb, 180);
            boolean hiIdMatches = "tbl_hi_omari".equals(hiOmari);
            if (hiOmari != null && !hiIdMatches) {
                Log.w("QuranSchemaRepair", "Hindi: catalogue id 180 is "
                        + hiOmari + " here - row not added");
            }
            if (prefs.getBoolean("quran_hindi_v1", false)
                    && cols.contains("hindimean")
                    && (hiIdMatches || hiOmari != null)) {
                hindiDone = true;
                return;
            }

            JSONArray array = null;
            if (!cols.isEmpty()) {
                InputStream is = appContext.getAssets().open("quran_sura_hindi.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                    array = new JSONArray(baos.toString("UTF-8"));
                } finally {
                    is.close();
                }
            }

            qdb.beginTransaction();
            try {
                if (array != null) {
                    if (!cols.contains("hindimean"))
                        qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN hindimean TEXT");
                    for (int i = 0; i < array.length(); i++)
                        qdb.execSQL("UPDATE tbl_sura SET hindimean = ? WHERE indexID = ?",
                                new Object[] { array.getString(i), String.valueOf(i + 1) });
                }
                // Add the row only where id 180 is free (see the guard above).
                if (hiOmari == null) {
                    qdb.execSQL("INSERT INTO tbl_TableList (tableID, tableName, " +
                                    "languageShort, translator, language, audio, " +
                                    "isSelected, isDownloaded, isSelectedVerse) " +
                                    "VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                            new Object[] { 180, "tbl_hi_omari", "hi", "Umari", "Hindi", "NO" });
                }
                qdb.setTransactionSuccessful();
            } finally {
                qdb.endTransaction();
            }
            prefs.edit().putBoolean("quran_hindi_v1", true).apply();
            hindiDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Hindi: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // Swahili versions: id 40, tbl_sw_barwani, field "swahilimean".
    public static synchronized void importSwahiliTranslation(Context appContext) {
        if (swahiliDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            String swBarwani = tableNameForId(qdb, 40);
            // Only a warning. This import writes no catalogue row, so a mismatch or an empty id 40
            // changes nothing else.
            if (!"tbl_sw_barwani".equals(swBarwani)) {
                Log.w("QuranSchemaRepair", "Swahili: catalogue id 40 is "
                        + swBarwani + " here");
            }
            if (prefs.getBoolean("quran_swahili_v1", false)
                    && cols.contains("swahilimean")) {
                swahiliDone = true;
                return;
            }
            // Returns before the asset when tbl_sura gave no columns; both flags stay unset.
            if (cols.isEmpty()) return;

            JSONArray array;
            InputStream is = appContext.getAssets().open("quran_sura_swahili.json");
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n; while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                array = new JSONArray(baos.toString("UTF-8"));
            } finally { is.close(); }

            qdb.beginTransaction();
            try {
                if (!cols.contains("swahilimean"))
                    qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN swahilimean TEXT");
                for (int i = 0; i < array.length(); i++)
                    qdb.execSQL("UPDATE tbl_sura SET swahilimean = ? WHERE indexID = ?",
                            new Object[] { array.getString(i), String.valueOf(i + 1) });
                qdb.setTransactionSuccessful();
            } finally { qdb.endTransaction(); }
            prefs.edit().putBoolean("quran_swahili_v1", true).apply();
            swahiliDone = true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Swahili: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    // Polish: catalogue id 32, field "polishmean". The table shipped as
    // tbl_pl_bielawskiego is patched from quran_pl_bielawski_fix.json and
    // renamed to tbl_pl_bielawski2; the catalogue row and the translator
    // name follow the new table name.
    public static synchronized void importPolishTranslation(Context appContext) {
        if (polishDone || appContext == null) return;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);

        SQLiteDatabase qdb = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            HashSet<String> cols = tableColumns(qdb, "tbl_sura");
            String plBielawski = tableNameForId(qdb, 32);
            // Both names count as correct, because this method itself renames the table; only a
            // third value, or an empty id, is logged.
            boolean plIdMatches = "tbl_pl_bielawski2".equals(plBielawski)
                    || "tbl_pl_bielawskiego".equals(plBielawski); // old name
            if (!plIdMatches) {
                Log.w("QuranSchemaRepair", "Polish: catalogue id 32 is "
                        + plBielawski + " here");
            }
            // quran_polish_v2 is the only key read here, and done also needs polishmean to exist.
            if (prefs.getBoolean("quran_polish_v2", false)
                    && cols.contains("polishmean")) {
                polishDone = true;
                return;
            }
            // Returns before both assets are read and without flags when tbl_sura gave no columns;
            // the rename below is then not attempted either.
            if (cols.isEmpty()) return;

            JSONArray array;
            InputStream is = appContext.getAssets().open("quran_sura_polish.json");
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096]; int n;
                while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                array = new JSONArray(baos.toString("UTF-8"));
            } finally { is.close(); }

            JSONArray fix = null; // read up front, applied inside the transaction
            // The fix file applies only to the shipped table under its old
            // name, before it has been renamed.
            if ("tbl_pl_bielawskiego".equals(plBielawski)
                    && tableExists(qdb, "tbl_pl_bielawskiego")
                    && !tableExists(qdb, "tbl_pl_bielawski2")) {
                // The three conditions keep the patch from running twice. After a committed run
                // the catalogue names the new table and the old one is gone, so fix stays null.
                // Each entry is read as [sura, aya, text].
                InputStream fixIs = appContext.getAssets().open("quran_pl_bielawski_fix.json");
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096]; int n;
                    while ((n = fixIs.read(buf)) > 0) baos.write(buf, 0, n);
                    fix = new JSONArray(baos.toString("UTF-8"));
                } finally { fixIs.close(); }
            }

            qdb.beginTransaction();
            try {
                // The patch and the rename share one transaction. A failure in either restores the
                // old table and name, and the next run patches again from the start.
                if (fix != null) {
                    for (int i = 0; i < fix.length(); i++) {
                        Object[] args = new Object[3];
                        org.json.JSONArray r = fix.getJSONArray(i);
                        // Example: an entry holding 2, 5 and a text sets the text of sura 2, aya 5
                        // in the old table. There is no old-text condition, so each listed verse
                        // is overwritten unconditionally.
                        args[0] = r.getString(2); args[1] = r.getInt(0); args[2] = r.getInt(1);
                        qdb.execSQL("UPDATE tbl_pl_bielawskiego SET text = ? WHERE sura = ? AND aya = ?", args);
                    }
                    // Renames only after every listed verse is patched. The name change is what
                    // makes the fix conditions above false on later runs.
                    qdb.execSQL("ALTER TABLE tbl_pl_bielawskiego RENAME TO tbl_pl_bielawski2");
                }
                // Point catalogue id 32 at the renamed table.
                qdb.execSQL("UPDATE tbl_TableList SET tableName = ? "
                        + "WHERE tableID = ? AND tableName = ?",
                        new Object[] { "tbl_pl_bielawski2", 32, "tbl_pl_bielawskiego" });
                // Runs after the catalogue row has been pointed at the new name. The translator
                // update further down selects by that new name, so on a first run it matches only
                // because the catalogue update came first.
                if (!cols.contains("polishmean"))
                    qdb.execSQL("ALTER TABLE tbl_sura ADD COLUMN polishmean TEXT");
                // Element i fills indexID i + 1. This runs on every call not yet marked done,
                // rewriting the same values.
                for (int i = 0; i < array.length(); i++)
                    qdb.execSQL("UPDATE tbl_sura SET polishmean = ? WHERE indexID = ?",
                            new Object[] { array.getString(i), String.valueOf(i + 1) });
                // Spell out the translator's name.
                qdb.execSQL("UPDATE tbl_TableList SET translator = ? "
                        + "WHERE tableName = ? AND translator = ?",
                        new Object[] { "Józef Bielawski", "tbl_pl_bielawski2", "Bielawskiego" });
                qdb.setTransactionSuccessful();
            } finally { qdb.endTransaction(); }
            prefs.edit().putBoolean("quran_polish_v2", true).apply();
            polishDone = true;
            if (fix != null) {
                fix.length();
            }
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Polish: " + e + " - will retry");
        } finally {
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    /**
     * Creates the tag tables if absent and re-creates any missing reference
     * table from the database shipped in the assets.
     */
    public static void restoreMissingTables(Context appContext) {
        // Not synchronized and without a done flag: every call checks the schema again and does
        // not wait for the class lock the other repairs hold.
        if (appContext == null) return;
        File dbFile = new File(DATABASE_PATH);
        if (!dbFile.exists() || dbFile.length() == 0) return;

        SQLiteDatabase qdb = null;
        File repair = null;
        try {
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            // Both tag tables are created on every call, before and apart from the reference
            // check; IF NOT EXISTS leaves existing tables and their rows untouched.
            qdb.execSQL("CREATE TABLE IF NOT EXISTS tbl_tagDetails (tagID INTEGER PRIMARY KEY, tagName VARCHAR, isSelected BOOL DEFAULT '0')");
            qdb.execSQL("CREATE TABLE IF NOT EXISTS tbl_taggedVerse (tagIndex INTEGER PRIMARY KEY, tagID INTEGER, indexID INTEGER, sura INTEGER, aya INTEGER)");
            // A comma-joined list used for the decision and the log line. An empty builder means
            // all six reference tables are present.
            StringBuilder missing = new StringBuilder();
            String[] core = QuranDbRepair.referenceTableNames;
            for (String t : core) {
                if (!tableExists(qdb, t)) {
                    if (missing.length() > 0) missing.append(",");
                    missing.append(t);
                }
            }
            // Returns with the database still open; the finally block closes it, and repair is
            // still null, so nothing is deleted.
            if (missing.length() == 0) return;

            Log.e("QuranSchemaRepair", "restoring reference tables from the asset: " + missing);
            // The shipped database is copied next to the live file as QuranDB.sqlite.repair,
            // because ATTACH needs a file path and an asset inside the package has none.
            repair = new File(dbFile.getParentFile(), "QuranDB.sqlite" + ".repair");
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = appContext.getAssets().open("QuranDB.sqlite");
                // An existing file of that name is truncated and overwritten.
                fos = new FileOutputStream(repair);
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) > 0) fos.write(buffer, 0, length);
                fos.flush();
            } finally {
                // Closed separately, so a failure closing one stream still closes the other.
                try { if (fos != null) fos.close(); } catch (Exception ig) {}
                try { if (is != null) is.close(); } catch (Exception ig) {}
            }

            // The copy is attached under the schema name shipped, so its tables can be read as
            // shipped.<name> over the same connection.
            qdb.execSQL("ATTACH DATABASE '" + repair.getAbsolutePath() + "' AS shipped");
            try {
                // Walks the six names again instead of the comma list, re-checking each so only
                // tables still missing are created.
                for (String t : core) {
                    if (tableExists(qdb, t)) continue;
                    // Read the exact CREATE from the shipped copy — no
                    // hardcoded schema to drift out of sync.
                    String sql = null;
                    Cursor cur = null;
                    try {
                        // Takes the CREATE statement stored in the copy's sqlite_master; the table
                        // name is bound.
                        cur = qdb.rawQuery("SELECT sql FROM shipped.sqlite_master"
                                + " WHERE type='table' AND name=?", new String[] { t });
                        if (cur != null && cur.moveToFirst()) sql = cur.getString(0);
                    } catch (Exception ig) {
                        // a failed lookup counts as not found
                    } finally {
                        if (cur != null) cur.close();
                    }
                    // A table the shipped copy lacks is skipped and stays missing.
                    if (sql == null) continue;
                    // An unqualified CREATE TABLE goes into the main schema, so the table lands in
                    // the live database and not in the attached copy.
                    qdb.execSQL(sql);
                    // SELECT * keeps columns aligned because the table was just created from the
                    // same statement as the shipped one.
                    qdb.execSQL("INSERT INTO main." + t + " SELECT * FROM shipped." + t);
                    Log.e("QuranSchemaRepair", "restored " + t);
                }
            } finally {
                // Detached in finally so the copy is released even when a table fails; errors here
                // are ignored.
                try { qdb.execSQL("DETACH DATABASE shipped"); } catch (Exception ig) {}
            }
        } catch (Throwable t) {
            // Printed rather than logged, and no flag records the failure; the next call simply
            // checks again.
            t.printStackTrace();
        } finally {
            if (qdb != null && qdb.isOpen()) {
                try { qdb.close(); } catch (Exception ig) {}
            }
            // remove the temporary copy of the shipped database
            if (repair != null && repair.exists()) repair.delete();
        }
    }

    /**
     * Looks the name up in sqlite_master with type 'table', so a view or index of the same name
     * does not count; any query failure answers false.
     */
    public static boolean tableExists(SQLiteDatabase db, String name) {
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[] { name });
            // moveToFirst is true only when at least one row matched.
            return c != null && c.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) c.close();
        }
    }

    // Column names of a table; empty when the table can't be read.
    public static HashSet<String> tableColumns(SQLiteDatabase db, String table) {
        HashSet<String> cols = new HashSet<String>();
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) cols.add(c.getString(nameIndex));
        } catch (Throwable e) {
            // keep the columns read so far
        } finally {
            if (c != null) c.close();
        }
        return cols;
    }

    // Table name registered under a catalogue id in tbl_TableList, or null.
    public static String tableNameForId(SQLiteDatabase db, int tableId) {
        // There is no catch here. A missing tbl_TableList throws into the caller's catch, which
        // logs and retries later. If several rows share an id, the first row returned is used.
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT tableName FROM tbl_TableList WHERE tableID = " + tableId, null);
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Applies the text fixes of one asset to every listed translation table
     * that exists and is not yet marked as fixed. A table that fails is
     * logged and left for a later run; false is returned only when the run
     * failed as a whole.
     */
    public static boolean applyTypoFix(Context appContext, String regrade,
                                       String assetName, String prefPrefix,
                                       String[] tables) {
        // true means the set needs no more work in this process; the chain uses it to mark the set
        // done and move on to the next one.
        if (appContext == null) return false;
        Context ctx = appContext.getApplicationContext();
        SharedPreferences prefs =
                ctx.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
        // One marker per table, keyed as prefix plus table name, for example
        // "quran_typos_n651_tbl_bn_bengali".
        boolean allMarked = true;
        for (String t : tables) {
            // The non-short-circuit & still reads every marker, and any false marker clears
            // allMarked. With an empty table list it stays true and the method returns at once.
            allMarked = allMarked & prefs.getBoolean(prefPrefix + t, false);
        }
        if (allMarked) return true;

        SQLiteDatabase qdb = null;
        Cursor c = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            // A missing database returns false, so the chain stops at this set.
            if (!dbFile.exists() || dbFile.length() == 0) return false;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            // Only tables that exist and are not yet marked as fixed.
            java.util.ArrayList<String> present = new java.util.ArrayList<String>();
            // Marked tables are skipped. Unmarked tables that do not exist stay unmarked, so they
            // are looked for again on later runs.
            for (String t : tables) {
                if (prefs.getBoolean(prefPrefix + t, false)) continue;
                // The cursor is held in the shared variable c so the outer finally can close it if
                // the loop throws.
                c = qdb.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{ t });
                if (c.moveToFirst()) present.add(t);
                c.close();
                c = null;
            }
            // Returns true with nothing written. Absent tables stay unmarked, but the set counts
            // as done for this process.
            if (present.isEmpty()) return true; // nothing left to mend

            // Opened only after the table check, so installs without any listed table never read
            // the asset.
            InputStream is = appContext.getAssets().open(assetName);
            JSONObject fix;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192]; int n;
                while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                // Expected shape: an object whose "tables" member maps table names to arrays of
                // [sura, aya, old text, new text].
                fix = new JSONObject(baos.toString("UTF-8"));
            } finally { is.close(); }
            // getJSONObject throws when "tables" is missing, which fails the whole run and returns
            // false.
            JSONObject tablesJson = fix.getJSONObject("tables");

            for (String t : present) {
                // A table with no entry in the asset is skipped without a marker.
                JSONArray rows = tablesJson.optJSONArray(t);
                if (rows == null) continue;
                android.database.sqlite.SQLiteStatement st = null;
                try {
                    // (sura, aya) → rowid: tables differ in key layout
                    java.util.HashMap<Long, Long> byKey = new java.util.HashMap<Long, Long>();
                    // Reads every verse of the table once into a map from a combined key to rowid.
                    // The key is sura * 1000 + aya: sura 2, aya 255 gives 2255, and sura 22, aya
                    // 55 gives 22055. Keys stay distinct only while aya is below 1000.
                    c = qdb.rawQuery("SELECT rowid, sura, aya FROM " + t, null);
                    while (c.moveToNext())
                        byKey.put(c.getLong(1) * 1000L + c.getLong(2), c.getLong(0));
                    // Closed before the transaction, so no read cursor is open while the updates
                    // run.
                    c.close();
                    c = null;
                    // One transaction per table. A failure rolls back only this table, which stays
                    // unmarked for a later run, while the loop moves on to the next.
                    qdb.beginTransaction();
                    int changed = 0;
                    try {
                        // Compiled once per table. The table name is spliced in because it cannot
                        // be bound; it comes from the caller's list.
                        st = qdb.compileStatement(
                                "UPDATE " + t + " SET text = ? WHERE rowid = ? AND text = ?");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONArray row = rows.getJSONArray(i);
                            // The same key formula as above maps the asset's sura and aya to this
                            // table's rowid.
                            Long rowid = byKey.get(row.getLong(0) * 1000L + row.getLong(1));
                            if (rowid == null) continue; // verse not in this table — skip
                            // Clears the previous entry's values before binding the next.
                            st.clearBindings();
                            st.bindString(1, row.getString(3)); // new
                            st.bindLong(2, rowid);
                            // Matching on the old text leaves a verse alone if it is already
                            // corrected or was changed otherwise; such a verse adds 0 to changed.
                            st.bindString(3, row.getString(2)); // old — the guard
                            // rowid is unique, so each call adds 0 or 1.
                            changed += st.executeUpdateDelete();
                        }
                        qdb.setTransactionSuccessful();
                    } finally {
                        qdb.endTransaction();
                    }
                    // Marked only after the commit; an exception before this line skips the mark.
                    prefs.edit().putBoolean(prefPrefix + t, true).apply();
                    Log.w("QuranSchemaRepair", "translation typos " + regrade + ": "
                            + t + " " + changed + " verses fixed");
                } catch (Throwable e) {
                    // this table is retried on a later run
                    Log.w("QuranSchemaRepair", "translation typos " + regrade + ": "
                            + t + " " + e + " - will retry");
                } finally {
                    // st and c are released per table in this inner finally, and c is nulled so
                    // the outer finally does not close it a second time.
                    if (st != null) st.close();
                    if (c != null) { c.close(); c = null; }
                }
            }
            // Returned even when single tables failed. Those stay unmarked, so a later process,
            // where the set's done flag starts false again, picks them up.
            return true;
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "translation typos " + regrade + ": " + e + " - will retry");
        } finally {
            if (c != null) c.close();
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
        // Reached only through the outer catch; the chain does not advance past this set.
        return false;
    }

    // Runs the typo-fix sets in order; each set starts only after the one
    // before it has completed.
    public static synchronized void applyTranslationTypoFixes(Context appContext) {
        // Each flag takes applyTypoFix's result, so a false leaves it unset for the next call.
        // Example: if N-651 returns false, none of the three later conditions hold and this call
        // ends; if it returns true, the call goes straight on to N-653.
        if (!typoN651Done) {
            typoN651Done = applyTypoFix(appContext, "N-651", "quran_fix/typos_n651.json",
                    "quran_typos_n651_", typoTablesN651);
        }
        // Requires the previous flag, so within a process no set runs while an earlier one is
        // unfinished.
        if (typoN651Done && !typoN653Done) {
            typoN653Done = applyTypoFix(appContext, "N-653", "quran_fix/typos_n653.json",
                    "quran_typos_n653_", typoTablesN653);
        }
        if (typoN653Done && !typoN654Done) {
            typoN654Done = applyTypoFix(appContext, "N-654", "quran_fix/typos_n654.json",
                    "quran_typos_n654_", typoTablesN654);
        }
        if (typoN654Done && !typoN655Done) {
            typoN655Done = applyTypoFix(appContext, "N-655", "quran_fix/typos_n655.json",
                    "quran_typos_n655_", typoTablesN655);
        }
    }

    // ── Turkish text (tbl_tr_diyanetisleri) ──
    // Replaces verses that still hold a known wrong text or a stray INSERT
    // statement with the corrected text from the asset.
    public static synchronized void fixTurkishText(Context appContext) {
        if (turkishTextDone || appContext == null) return;
        SharedPreferences prefs = appContext.getApplicationContext()
                .getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
        // Checked before the database is opened, so a stored marker ends the call without any I/O.
        if (prefs.getBoolean("quran_tr_text_n650", false)) {
            turkishTextDone = true;
            return;
        }

        SQLiteDatabase qdb = null;
        Cursor c = null;
        try {
            File dbFile = new File(DATABASE_PATH);
            if (!dbFile.exists() || dbFile.length() == 0) return;
            qdb = SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            // The cursor is held in c so the finally block can close it on any failure.
            c = qdb.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                    new String[] { "tbl_tr_diyanetisleri" });
            boolean present = c.moveToFirst();
            c.close();
            c = null;
            // Sets only the in-memory flag, not the preference, so a later process looks for the
            // table again.
            if (!present) {
                turkishTextDone = true;
                return;
            }

            // "sura:aya" → { wrong text, corrected text }
            HashMap<String, String[]> fixes = new HashMap<String, String[]>();
            InputStream is = appContext.getAssets().open("quran_fix/tr_diyanet_n650.json");
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192]; int n;
                while ((n = is.read(buf)) > 0) baos.write(buf, 0, n);
                // The asset is an object whose "rows" array holds [sura, aya, wrong text,
                // corrected text] entries.
                JSONArray rows = new JSONObject(baos.toString("UTF-8")).getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    JSONArray row = rows.getJSONArray(i);
                    // Keys look like "1:2" for sura 1, aya 2; a duplicate key keeps the last
                    // entry.
                    String key = row.getInt(0) + ":" + row.getInt(1);
                    fixes.put(key, new String[] { row.getString(2), row.getString(3) });
                }
            } finally { is.close(); }

            ArrayList<Object[]> updates = new ArrayList<Object[]>();
            // Limits the scan to verses containing INSERT INTO, or to ayat 1 to 3 of sura 1. Other
            // verses are never read, even if the asset lists them.
            c = qdb.rawQuery("SELECT rowid, sura, aya, text FROM tbl_tr_diyanetisleri"
                    + " WHERE text LIKE '%INSERT INTO%' OR (sura = 1 AND aya <= 3)", null);
            while (c.moveToNext()) {
                String[] fix = fixes.get(c.getInt(1) + ":" + c.getInt(2));
                // A NULL text is treated as the empty string, which matches only an empty wrong
                // text.
                String text = c.isNull(3) ? "" : c.getString(3);
                // A row changes only if the asset lists its verse and the text is still the known
                // wrong text or holds the stray INSERT prefix. SQLite's LIKE ignores ASCII case,
                // but this contains check does not.
                if (fix != null && (text.equals(fix[0])
                        || text.contains("INSERT INTO \"tbl_tr_diyanetisleri\" VALUES("))) {
                    // Updates are collected first and written after the cursor is closed, so
                    // reading and writing never overlap on the table.
                    updates.add(new Object[] { c.getLong(0), fix[1] });
                }
            }
            c.close();
            c = null;

            // All replacements commit together. On failure none are kept, the marker is not
            // written, and a later call retries.
            qdb.beginTransaction();
            try {
                for (Object[] u : updates)
                    qdb.execSQL("UPDATE tbl_tr_diyanetisleri SET text = ? WHERE rowid = ?",
                            new Object[] { u[1], u[0] });
                qdb.setTransactionSuccessful();
            } finally { qdb.endTransaction(); }
            prefs.edit().putBoolean("quran_tr_text_n650", true).apply();
            turkishTextDone = true;
            // The logged count is the number of rows queued, each replaced by rowid.
            Log.w("QuranSchemaRepair", "Turkish text N-650: " + updates.size() + " verses fixed");
        } catch (Throwable e) {
            Log.w("QuranSchemaRepair", "Turkish text N-650: " + e + " - will retry");
        } finally {
            if (c != null) c.close();
            if (qdb != null && qdb.isOpen()) { try { qdb.close(); } catch (Exception ig) {} }
        }
    }

    /**
     * This resets every typo-fix set so that applyTranslationTypoFixes applies them again. It
     * holds the class lock, so it waits until a running chain has finished.
     */
    public static synchronized void clearTypoMarkers(Context appContext) {
        // The in-memory flags are cleared first, even with a null context, so the chain runs again
        // in this process. Without a context the stored markers stay, and applyTypoFix can then
        // find every table marked and return true at once.
        typoN651Done = false;
        typoN653Done = false;
        typoN654Done = false;
        typoN655Done = false;

        if (appContext == null) return;
        // Any failure while editing is swallowed; the in-memory flags are already cleared by then.
        try {
            android.content.SharedPreferences.Editor ed =
                    appContext.getApplicationContext().getSharedPreferences(
                            "IslamicProQuran", android.content.Context.MODE_PRIVATE).edit();
            // Keys are rebuilt from the same prefixes and table arrays that the chain passes to
            // applyTypoFix, so they match the markers it wrote.
            for (String t : typoTablesN651) ed.remove("quran_typos_n651_" + t);
            for (String t : typoTablesN653) ed.remove("quran_typos_n653_" + t);
            for (String t : typoTablesN654) ed.remove("quran_typos_n654_" + t);
            // Removes only the first table of the N-655 set, which is that set's only entry.
            ed.remove("quran_typos_n655_" + typoTablesN655[0]);
            // commit() writes synchronously, so the markers are gone before this method returns
            // and the class lock is released.
            ed.commit();
        } catch (Throwable ignored) { }
    }

    /**
     * Flags of the schema blocks that DatabaseHelper runs inline; each is set once its block has
     * succeeded in this process.
     */
    public static volatile boolean audioColumnsAdded = false, germanSeeded = false, italianSeeded = false,
            spanishLatinSeeded = false;

}

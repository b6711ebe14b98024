/*
 * Reads and saves Quran reciter choices and download progress. The selection comes from static
 * QuranSettings fields: getRecitationMode picks Arabic only, Arabic with English or Arabic with
 * Urdu, and ids are mapped between the eight base slots in suraIndexes and the extended ids 10 to
 * 18. loadReciters and loadSuraStatus open QuranDB.sqlite read-only and count, per sura, the rows
 * whose download column is still '0'. loadReciters also reads each reciter's audio size, and
 * buildReciterSubtitle formats these counts. The save helpers write and commit preferences, then
 * call QuranSettings.loadSettings.
 */
package com.Garvalix;

import app.format2.ReminderUtils;
import app.zenvitra.DurationFormat;
import app.config.RemoteConfig;
import app.model.DownloadSettings;
import app.quran.ui.ThemeUtils;
import app.settings3.QuranAudioFiles;
import app.settings3.QuranDbRepair;
import app.settings3.QuranSettings;

import dramerex.SineAndJoin;
import dramerex.TrimAndAppend;
import dramerex.ListTailAndLog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class ReciterHelper {

    // ==================== Inner Data Classes ====================

    public static final class ReciterItem {
        /**
         * Position in the reciter table and in getReciterNames, from 0 to 18.
         */
        public final int index;
        public final String name;
        public final String translationName;
        /**
         * Column of tbl_quranText whose rows hold this reciter's download flags; '0' marks a row
         * not yet downloaded.
         */
        public final String columnName;

        /**
         * Number of suras in which no row has '0' in columnName, as counted by loadReciters.
         */
        public int completedSuras;
        /**
         * loadReciters sets this to the same DurationFormat.getTotalSize value as sizeBytes; the
         * subtitle shows it through DurationFormat.format.
         */
        public long updatedAt;
        /** The bytes of this reciter's audio on the phone. */
        public long sizeBytes;

        public ReciterItem(int index, String name, String translationName, String columnName) {
            this.index = index;
            // Null names, labels and columns become empty strings, so later string calls never
            // meet null.
            this.name = name != null ? name : "";
            this.translationName = translationName != null ? translationName : "";
            this.columnName = columnName != null ? columnName : "";
        }

        /**
         * False until at least one sura is complete or some of its audio is on the phone;
         * buildReciterSubtitle then shows only the language.
         */
        public final boolean hasData() {
            return completedSuras > 0 || updatedAt > 0;
        }
    }

    public static final class ReciterState {
        /**
         * Result of loadSuraStatus. The names default to empty and the done flags to false, which
         * is what callers see when the query fails.
         */
        public String arabicName = "";
        public String englishName = "";
        public boolean arabicDone;
        public boolean englishDone;
    }

    // ========== Constants ==========

    // Reciter ids of the eight base slots.
    public static final int[] suraIndexes = {0, 3, 4, 5, 6, 7, 8, 9};

    // ========== Selection ==========

    public static int getSelectedReciter() {
        // Modes 1 and 2 return a normalized reciter id. Mode 0 returns recitationIndex only if it
        // is a base or extended id: 5 is kept (slot 3), but 1 gives -1.
        int mode = getRecitationMode();
        if (mode == 1) return normalizeReciter(QuranSettings.arabicRecitationIndex);
        if (mode == 2) return normalizeReciter(QuranSettings.urduRecitationIndex);
        return toSlotIndex(QuranSettings.recitationIndex) >= 0 ? QuranSettings.recitationIndex : -1;
    }

    public static int toSlotIndex(int reciterIndex) {
        // Linear search of the eight base ids: 0 gives 0, 3 gives 1 and 9 gives 7. Ids 10 to 18
        // are returned unchanged, and any other value, such as 2, gives -1.
        for (int i = 0; i < suraIndexes.length; i++) {
            if (suraIndexes[i] == reciterIndex) return i;
        }
        return isExtendedIndex(reciterIndex) ? reciterIndex : -1;
    }

    // 1 = Arabic with English, 2 = Arabic with Urdu, 0 = Arabic only.
    public static int getRecitationMode() {
        // English is checked first, so if both flags are set the mode is 1.
        if (Boolean.TRUE.equals(QuranSettings.isArabicEnglish)) return 1;
        if (Boolean.TRUE.equals(QuranSettings.isArabicUrdu)) return 2;
        return 0;
    }

    // ========== Extended Reciters ==========

    public static boolean isExtendedReciterId(int reciterId) {
        // Ids 10 to 18, the nine extended reciters; isExtendedIndex uses the same range.
        return reciterId >= 10 && reciterId < 19;
    }

    public static boolean isExtendedIndex(int slotIndex) {
        return slotIndex >= 10 && slotIndex < 19;
    }

    public static boolean isMoreRecitersEnabled(Context context) {
        try {
            // Three gates must all pass: reader v2, the remote flag and the stored preference. Any
            // throwable returns false.
            if (!ThemeUtils.isReaderV2Enabled()) return false;

            boolean enabled = true;
            try {
                // The remote flag defaults to true, and a failed read keeps it true.
                enabled = RemoteConfig.getBoolean("quran_reciters_more", true);
            } catch (Exception ignored) {
            }
            if (!enabled) return false;

            Context appContext = context == null ? null : context.getApplicationContext();
            if (appContext == null) return false;

            SharedPreferences prefs = appContext.getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE);
            // Only the exact stored value "1" enables the extra reciters; a missing key reads as
            // empty and disables them.
            return "1".equals(prefs.getString("quran_audio_cols", ""));
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static int normalizeReciter(int reciterId) {
        // Values outside 10 to 18 are taken as base slot positions: 3 becomes suraIndexes[3] = 5,
        // and anything outside 0 to 7, such as 8 or -1, becomes 0.
        if (!isExtendedIndex(reciterId)) {
            if (reciterId >= 0 && reciterId < suraIndexes.length) {
                reciterId = suraIndexes[reciterId];
            } else {
                reciterId = 0;
            }
        }
        // Extended ids fall back to reciter 0 while isPermissionGranted is false, so 12 stays 12
        // only when permission is granted.
        if (isExtendedReciterId(reciterId) && !QuranSettings.isPermissionGranted) {
            return 0;
        }
        return reciterId;
    }

    // ========== DB queries ==========

    public static ReciterState loadSuraStatus(Activity activity, int sura) {
        ReciterState state = new ReciterState();
        QuranAudioFiles.healAudioForSura(String.valueOf(sura));

        int mode = getRecitationMode();
        int arabicIndex = getSelectedReciter();
        // The -1 "no selection" result of getSelectedReciter falls back to reciter 0.
        if (arabicIndex < 0) arabicIndex = 0;
        // The translation track is index 2 in Urdu mode and index 1 otherwise, including mode 0.
        int englishIndex = mode == 2 ? 2 : 1;

        String[] names = getReciterNames(activity);
        state.arabicName = arabicIndex < names.length ? names[arabicIndex] : "";
        state.englishName = names[englishIndex];

        String arabicColumn = QuranSettings.getDownloadFlag(arabicIndex);
        String englishColumn = QuranSettings.getDownloadFlag(englishIndex);
        // Without both flag columns, the state keeps only the names, and both done flags stay
        // false.
        if (arabicColumn == null || englishColumn == null) return state;

        StringBuilder sql = new StringBuilder("SELECT ");
        // Each SUM counts the sura's rows that are still '0' in that column; a count of 0 then
        // means done.
        sql.append("SUM(CASE WHEN ").append(arabicColumn).append(" = '0' THEN 1 ELSE 0 END), ");
        sql.append("SUM(CASE WHEN ").append(englishColumn).append(" = '0' THEN 1 ELSE 0 END)");
        sql.append(" FROM tbl_quranText");
        sql.append(" WHERE sura = ?");

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // The database is opened read-only and closed in finally; any failure leaves the done
            // flags false.
            db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(sura)});
            if (cursor != null && cursor.moveToFirst()) {
                state.arabicDone = cursor.getInt(0) == 0;
                state.englishDone = cursor.getInt(1) == 0;
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) try { cursor.close(); } catch (Throwable ignored) {}
            if (db != null) try { db.close(); } catch (Throwable ignored) {}
        }
        return state;
    }

    public static ArrayList loadReciters(Context context) {
        ArrayList items = new ArrayList();
        // Row i supplies the column name at [2] and a fallback name at [3] for reciter i.
        String[][] reciters = QuranSettings.getReciterTable();
        String[] names = getReciterNames(context);
        String arabic = context.getString(R.string.arabic);
        String english = context.getString(R.string.english);
        String urdu = context.getString(R.string.urdu);
        // Index 1 is labelled English and index 2 Urdu; the other 17 are Arabic, matching the 19
        // reciter names.
        String[] languages = {arabic, english, urdu, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic, arabic};
        // Ten base reciters, or all 19 when the extended ones are enabled.
        int count = isMoreRecitersEnabled(context) ? 19 : 10;

        for (int i = 0; i < count; i++) {
            items.add(new ReciterItem(i, i < names.length ? names[i] : reciters[i][3], i < languages.length ? languages[i] : "", reciters[i][2]));
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READONLY);
            // One column per reciter counting rows not yet downloaded ('0'); a sura with none counts as complete.
            StringBuilder sql = new StringBuilder("SELECT sura");
            // Only columns that exist in the table are summed. A missing column is selected as the
            // constant 1, so that reciter never counts a sura as complete.
            HashSet existing = QuranDbRepair.tableColumns(db, "tbl_quranText");
            for (Object objItem : items) {
                ReciterItem item = (ReciterItem) objItem;
                if (existing.contains(item.columnName)) {
                    sql.append(", SUM(CASE WHEN ");
                    sql.append(item.columnName);
                    sql.append(" = '0' THEN 1 ELSE 0 END)");
                } else {
                    sql.append(", 1");
                }
            }
            // One result row per sura, e.g. 114 rows when every sura is present.
            sql.append(" FROM tbl_quranText GROUP BY sura");
            cursor = db.rawQuery(sql.toString(), null);
            while (cursor != null && cursor.moveToNext()) {
                for (int i = 0; i < items.size(); i++) {
                    // Column 0 is sura, so item i reads column i + 1, and a zero sum means the
                    // whole sura is downloaded. A failure mid-loop keeps the counts reached so
                    // far.
                    if (cursor.getInt(i + 1) == 0) {
                        ((ReciterItem) items.get(i)).completedSuras++;
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) try { cursor.close(); } catch (Throwable ignored) {}
            if (db != null) try { db.close(); } catch (Throwable ignored) {}
        }

        for (Object objItem : items) {
            ReciterItem item = (ReciterItem) objItem;
            try {
                // A failure here leaves that reciter's updatedAt (and size) at 0.
                item.updatedAt = DurationFormat.getTotalSize(item.columnName);
                // Size and updatedAt hold the same value.
                item.sizeBytes = item.updatedAt;
            } catch (Throwable ignored) {
            }
        }
        return items;
    }

    // ========== Helper methods ==========

    public static String[] getReciterNames(Context context) {
        // The order matches reciter indexes 0 to 18, the same order used by loadReciters and
        // getReciterTitle.
        return new String[]{
                context.getString(R.string.Afasy),
                context.getString(R.string.braian_walks),
                context.getString(R.string.Shamshad),
                context.getString(R.string.strSaadAlGhmdi),
                context.getString(R.string.strSudais),
                context.getString(R.string.strHudhaify),
                context.getString(R.string.strShuraym),
                context.getString(R.string.strHussary),
                context.getString(R.string.strMurattal),
                context.getString(R.string.strMujawwad),
                context.getString(R.string.reciter_muaiqly),
                context.getString(R.string.reciter_ajamy),
                context.getString(R.string.reciter_shatri),
                context.getString(R.string.reciter_rifai),
                context.getString(R.string.reciter_basfar),
                context.getString(R.string.reciter_husary_mujawwad),
                context.getString(R.string.reciter_minshawi),
                context.getString(R.string.reciter_ayyoub),
                context.getString(R.string.reciter_jibreel),
        };
    }

    public static String getReciterTitle(Context context, String columnName) {
        if (context == null || columnName == null) return null;
        String suffix = "";
        // A trailing _En or _Ur becomes a " + En" or " + Ur" suffix, and the column name is
        // shortened by TrimAndAppend.cutEnd before matching.
        if (columnName.endsWith("_En") || columnName.endsWith("_Ur")) {
            suffix = columnName.endsWith("_En") ? " + En" : " + Ur";
            columnName = TrimAndAppend.cutEnd(3, 0, columnName);
        }
        String[][] reciters = QuranSettings.getReciterTable();
        String[] names = getReciterNames(context);
        // Only the extended reciters 10 to 18 are searched. Each is matched on column [1], and
        // also on [3] when there was no suffix; no match returns null.
        for (int i = 10; i < 19; i++) {
            if (columnName.equals(reciters[i][1]) || (suffix.isEmpty() && columnName.equals(reciters[i][3]))) {
                return ListTailAndLog.append(new StringBuilder(), names[i], suffix);
            }
        }
        return null;
    }

    public static String buildReciterSubtitle(ReciterItem item) {
        String text = item.translationName;
        // Returns just the language until hasData is true. After that it appends completed/114
        // and, if DurationFormat.format gives non-empty text, the formatted updatedAt, each after
        // " — ".
        if (!item.hasData()) return text;
        String progress = ReminderUtils.localizeText(item.completedSuras + "/114");
        String updated = DurationFormat.format(item.updatedAt);
        text = SineAndJoin.join(text, " — ", progress);
        if (updated != null && updated.length() != 0) {
            text = SineAndJoin.join(text, " — ", updated);
        }
        return text;
    }

    public static boolean isReciterAvailable(DownloadSettings settings) {
        int mode = getRecitationMode();
        // Mode 0 leaves both flags null, so the method then returns false.
        String arabicFlag = mode == 1
                ? QuranSettings.getArabicDownloadFlag()
                : mode == 2 ? QuranSettings.getUrduDownloadFlag() : null;
        int languageMode = getRecitationMode();
        String languageFlag = languageMode != 0
                ? QuranSettings.getDownloadFlag(languageMode == 2 ? 2 : 1)
                : null;
        // True only when the download values of both the reciter and the translation are "1"; null
        // settings gives false.
        return settings != null
                && arabicFlag != null
                && languageFlag != null
                && "1".equals(settings.getDownloadValue(arabicFlag))
                && "1".equals(settings.getDownloadValue(languageFlag));
    }

    // ========== Save helpers ==========

    public static void saveReciterSelection(QuranSettings settings, int mode, int reciterIndex) {
        // An id outside the base and extended sets saves slot 0.
        int slot = toSlotIndex(reciterIndex);
        if (slot < 0) slot = 0;
        // Both combined selections get the same slot, e.g. reciter id 5 stores "3" in each.
        settings.putString("strSelectArabicEnglish", String.valueOf(slot));
        settings.putString("strSelectArabicUrdu", String.valueOf(slot));
        // Mode 2 stores position 2; any other mode stores 1.
        settings.putString("recitationpos", String.valueOf(mode == 2 ? 2 : 1));
        // Each flag is committed before QuranSettings.loadSettings runs.
        QuranSettings.prefsEditor.putBoolean("isArabic_English", mode == 1);
        QuranSettings.prefsEditor.commit();
        QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", mode == 2);
        QuranSettings.prefsEditor.commit();
        QuranSettings.loadSettings();
    }

    public static void saveRecitationPosition(QuranSettings settings, int position) {
        // Both combined flags are set false and committed before loadSettings runs.
        settings.putString("recitationpos", String.valueOf(position));
        QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
        QuranSettings.prefsEditor.commit();
        QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
        QuranSettings.prefsEditor.commit();
        QuranSettings.loadSettings();
    }
}

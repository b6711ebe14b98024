/*
 * Builds a list of verses for a dua into a VerseResult, each verse marked as highlighted or not.
 * loadVersesFromText parses a context string carrying [sura:aya] or dotted references.
 * loadVersesFromDb opens QuranDB read-only and uses queryVerseRange to fetch one row per aya from
 * a table chosen by getTableName. Both loaders append to result.verses and report success as that
 * list being non-empty, so a result that already holds verses also yields true.
 */
package app.dua;

import app.quran.ui.DatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VerseRepository {

    /**
     * One verse: its sura and aya numbers, its trimmed text, and whether it falls in the highlight
     * range.
     */
    public static final class Verse {
        public final int sura;
        public final int aya;
        public final String text;
        public final boolean highlighted;
        public Verse(int sura, int aya, String text, boolean highlighted) {
            this.sura = sura;
            this.aya = aya;
            this.text = text;
            this.highlighted = highlighted;
        }
    }

    /**
     * Accumulator the loaders fill. Only verses is written by the code here, so chapter, range and
     * hasMatch are left for callers to set.
     */
    public static final class VerseResult {
        public final ArrayList<Verse> verses = new ArrayList<>();
        public int chapter;
        public int startVerse;
        public int endVerse;
        public boolean hasMatch;
    }

    /**
     * Maps language ids 1 to 32 to the table holding that language's verse text; any other id
     * gives null.
     */
    public static String getTableName(int langId) {
        switch (langId) {
            case 1:  return "tbl_quranText";
            case 2:  return "tbl_ms_basmeih";
            case 3:  return "tbl_id_indonesian";
            case 4:  return "tbl_bn_bengali";
            case 5:  return "tbl_tr_diyanetisleri";
            case 6:  return "tbl_fr_hamidullah";
            case 7:  return "tbl_ru_kuliev";
            case 8:  return "tbl_ur_jalandhry";
            case 9:  return "tbl_fa_makarem";
            case 10: return "tbl_de_bubenheim";
            case 11: return "tbl_it_piccardo";
            case 12: return "tbl_es_noor";
            case 13: return "tbl_pt_nasr";
            case 14: return "tbl_nl_center";
            case 15: return "tbl_az_musayev2025";
            case 16: return "tbl_bs_korkut";
            case 17: return "tbl_uz_mansour";
            case 18: return "tbl_uk_yakubovych";
            case 19: return "tbl_ja_saeedsato2";
            case 20: return "tbl_ko_korean";
            case 21: return "tbl_th_rwwad";
            case 22: return "tbl_tl_rwwad";
            case 23: return "tbl_zh_suliman";
            case 24: return "tbl_ro_islam4ro";
            case 25: return "tbl_pl_bielawski2";
            case 26: return "tbl_hi_omari";
            case 27: return "tbl_ml_kunhi";
            case 28: return "tbl_ha_gumi";
            case 29: return "tbl_sw_barwani";
            case 30: return "tbl_ta_omar";
            case 31: return "tbl_te_muhammad";
            case 32: return "tbl_kn_hamza";
            default: return null;
        }
    }

    public static boolean loadVersesFromText(String contextText,
                                      int sura,
                                      int startVerse,
                                      int endVerse,
                                      VerseResult result) {
        ArrayList<Verse> verses = result.verses;
        if (contextText == null) return false;
        // Matches both bracket style [sura:aya] and dotted style digits.digits.
        Pattern p = Pattern.compile("\\[\\s*(\\d+)\\s*:\\s*(\\d+)\\s*\\]|(?:^|\\n)\\s*(\\d{1,3})\\.(\\d{1,3})\\.");
        Matcher m = p.matcher(contextText);
        ArrayList<int[]> raw = new ArrayList<>();
        while (m.find()) {
            // Because of the alternation, a match sets either groups 1–2 (bracket form) or groups
            // 3–4 (dotted form), so the non-null pair supplies sura and aya.
            int s = Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(3));
            int a = Integer.parseInt(m.group(2) != null ? m.group(2) : m.group(4));
            // Each entry stores sura, aya, match start and match end, so a verse's text can later
            // be cut from the end of its reference to the start of the next one.
            raw.add(new int[]{s, a, m.start(), m.end()});
        }
        for (int i = 0; i < raw.size(); i++) {
            int[] cur = raw.get(i);
            // Example: in "[1:1] A [1:2] B" the first verse spans indexes 5 to 8 and trims to "A",
            // while the last runs to the end of the string, giving "B".
            int nextStart = (i + 1 < raw.size()) ? raw.get(i + 1)[2] : contextText.length();
            String verseText = contextText.substring(cur[3], nextStart)
                    .replace('\u200e', ' ')
                    .trim();
            // A reference with nothing after it adds no verse, so in "[1:1][1:2] B" only 1:2 is
            // added.
            if (verseText.isEmpty()) continue;
            verses.add(new Verse(cur[0], cur[1], verseText,
                (cur[0] == sura && cur[1] >= startVerse && cur[1] <= endVerse)));
        }
        return !verses.isEmpty();
    }

    public static boolean loadVersesFromDb(Context context,
                                    String tableName,
                                    int sura,
                                    int startVerse,
                                    int endVerse,
                                    int highlightStart,
                                    int highlightEnd,
                                    VerseResult result) {
        ArrayList<Verse> verses = result.verses;
        DatabaseHelper helper = null;
        SQLiteDatabase verseDb = null;
        try {
            helper = new DatabaseHelper(context);
            if (!helper.hasRows(tableName)) return false;
            verseDb = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            queryVerseRange(verseDb, tableName, sura, startVerse, endVerse, highlightStart, highlightEnd, result);
            return !verses.isEmpty();
        } catch (Throwable t) {
            android.util.Log.e("DuaVerses", tableName + ": " + t);
            // Any failure, even one partway through the range, clears the whole list, including
            // verses that were in the result before the call.
            verses.clear();
            return false;
        } finally {
            if (verseDb != null) try { verseDb.close(); } catch (Throwable ignored) {}
            if (helper != null) try { helper.close(); } catch (Throwable ignored) {}
        }
    }

    /**
     * Runs one parameterized query per aya from startVerse to endVerse inclusive, so a start past
     * the end runs nothing. Rows with missing or blank text are skipped. The highlight range is
     * separate from the fetched range: fetching 1..7 with highlight 2..3 marks only ayas 2 and 3.
     */
    public static void queryVerseRange(SQLiteDatabase db,
                                        String tableName,
                                        int sura,
                                        int startVerse,
                                        int endVerse,
                                        int highlightStart,
                                        int highlightEnd,
                                        VerseResult result) {
        ArrayList<Verse> verses = result.verses;
        for (int aya = startVerse; aya <= endVerse; aya++) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT text FROM " + tableName + " WHERE sura = ? AND aya = ?",
                    new String[] { String.valueOf(sura), String.valueOf(aya) });
                if (cursor.moveToFirst()) {
                    String text = cursor.getString(0);
                    if (text != null && !text.trim().isEmpty()) {
                        verses.add(new Verse(sura, aya, text.trim(),
                            (aya >= highlightStart && aya <= highlightEnd)));
                    }
                }
            } finally {
                // Each cursor is closed before the next query even when reading throws; the
                // exception still reaches loadVersesFromDb.
                if (cursor != null) cursor.close();
            }
        }
    }
}

/*
 * Verse search and text helpers over SQLite. Queries read either the bundled indopakscript.sqlite
 * or a database the caller supplies, and turn rows into AyahBookmark lists or maps keyed by
 * verseKey. Matching runs either in Java, by normalizing each row with ArabicSearchNormalizer and
 * testing it with SearchQuery.matches, or in SQL, through LIKE clauses built from the query's
 * groups. Cursors are closed in finally blocks, and the two methods that open indopakscript.sqlite
 * also close it. A database passed in, or one returned by openSearchDatabase, stays the caller's
 * to close. accentCache is the only shared mutable state and is locked on itself.
 */
package com.Garvalix;

import dramerex.TrimAndAppend;
import dramerex.ZeroPadAndBuilder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.AyahBookmark;
import app.settings3.BundledDbs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class QuranTextUtils {
    /**
     * Maps a table name to whether hasAccents found a matching row; every read and write
     * synchronizes on this map.
     */
    public static final HashMap accentCache = new HashMap();
    /**
     * Normalized once at class load so stripBasmalah compares it with verse text that went through
     * the same normalize call.
     */
    public static final String bismillah = ArabicSearchNormalizer.normalize("بسم الله الرحمن الرحيم");
    /**
     * Gives SearchQuery.matches the same normalization that the search methods apply to each row's
     * text before calling it.
     */
    public static final SearchQuery.Normalizer2 normalizer = new SearchQuery.Normalizer2() {
        @Override
        public final String normalize(String value) {
            return ArabicSearchNormalizer.normalize(value);
        }
    };

    public static final class MatchRange {
        public int endIndex;
        public String matchedText = "";
        public int flags;
        public String prefix = "";
        public int startIndex;
    }

    public static final class SearchResults {
        public final ArrayList<MatchRange> hits = new ArrayList<>();
        public int pageIndex = 0;
        public int totalCount;
    }

    /**
     * Strips one wrapping quote at each end and then one trailing '*'. The quotes go first, so a
     * quoted starred term loses both. Trace: ' "mercy*" ' trims to '"mercy*"', loses the opening
     * quote, then the closing quote, then the star, giving 'mercy'. The final trim removes spaces
     * that sat inside the quotes. Null gives an empty string.
     */
    public static String cleanSearchTerm(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.length() >= 1 && isQuoteChar(trimmed.charAt(0))) {
            trimmed = trimmed.substring(1);
        }
        if (trimmed.length() >= 1 && isQuoteChar(trimmed.charAt(trimmed.length() - 1))) {
            trimmed = TrimAndAppend.cutEnd(1, 0, trimmed);
        }
        if (trimmed.endsWith("*")) {
            trimmed = TrimAndAppend.cutEnd(1, 0, trimmed);
        }
        return trimmed.trim();
    }

    /**
     * Ignores null, already closed cursors and any exception from close, so it can run in a
     * finally block without replacing an exception already in flight.
     */
    public static void closeQuietly(Cursor cursor) {
        try {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same contract as closeQuietly, for databases: null, already closed and failing closes are
     * all ignored.
     */
    public static void closeDatabase(SQLiteDatabase sQLiteDatabase) {
        try {
            if (sQLiteDatabase != null) {
                if (sQLiteDatabase.isOpen()) {
                    sQLiteDatabase.close();
                }
            }
        } catch (Exception e) {
        }
    }

    // Results are cached per table; a failed check is not cached.
    public static boolean hasAccents(SQLiteDatabase sQLiteDatabase, String str) {
        HashMap hashMap = accentCache;
        synchronized (hashMap) {
            // A cached answer returns without touching the database.
            Boolean bool = (Boolean) hashMap.get(str);
            if (bool != null) {
                return bool.booleanValue();
            }
        }
        boolean z = false;
        Cursor cursor = null;
        try {
            // The lock is released during the query, so two threads missing the cache together may
            // both run it, and the later put stores that table's answer again. GLOB is case
            // sensitive and matches text holding at least one character in the bracketed ranges.
            // LIMIT 1 stops at the first such row.
            cursor = sQLiteDatabase.rawQuery("SELECT 1 FROM " + str + " WHERE text GLOB ? LIMIT 1", new String[]{"*[À-Ö\u00d8-öø-ɏ]*"});
            if (cursor != null && cursor.moveToFirst()) {
                z = true;
            }
        } catch (Exception e) {
            Log.e("QuranSearch", "N-567: accent check failed on '" + str + "': " + e);
            return false;
        } finally {
            closeQuietly(cursor);
        }
        synchronized (hashMap) {
            hashMap.put(str, Boolean.valueOf(z));
        }
        return z;
    }

    public static boolean isQuoteChar(char c) {
        // Accepts the ASCII double quote plus five other quote code points; a single quote or
        // apostrophe is not treated as a quote.
        return c == '\"' || c == 8220 || c == 8221 || c == 171 || c == 187 || c == 8222;
    }

    /**
     * Keeps bookmarks whose verse key lies in the juz's inclusive range; each juzRanges row is
     * read as start sura, start aya, end sura, end aya. A juz outside 1..30 returns the input list
     * itself, not a copy. Example: a range 2:142 to 2:252 gives keys 2142..2252, so 2:200 (2200)
     * stays and 3:1 (3001) is dropped. A bookmark with an unparseable sura gets sura 0, below any
     * range that starts at sura 1 or later.
     */
    public static ArrayList<AyahBookmark> filterByJuz(int i, ArrayList<AyahBookmark> arrayList) {
        if (i >= 1 && i <= 30) {
            int[] iArr = QuranSurahDetail.juzRanges[i - 1];
            int verseKey = verseKey(iArr[0], iArr[1]);
            int verseKey2 = verseKey(iArr[2], iArr[3]);
            ArrayList<AyahBookmark> arrayList2 = new ArrayList<>();
            Iterator<AyahBookmark> it = arrayList.iterator();
            while (it.hasNext()) {
                AyahBookmark next = it.next();
                int verseKey3 = verseKey(parseIntSafe(next.sura), parseIntSafe(next.aya));
                if (verseKey3 >= verseKey && verseKey3 <= verseKey2) {
                    arrayList2.add(next);
                }
            }
            return arrayList2;
        }
        return arrayList;
    }

    public static boolean containsArabic(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Returns at the first char in either range; null and empty strings give false.
            if ((charAt >= 1568 && charAt <= 1610) || (charAt >= 1649 && charAt <= 1747)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens read-only (flag 1 is SQLiteDatabase.OPEN_READONLY) at a fixed absolute path. A missing
     * or zero-length file and any open failure both return null, so callers must check for null
     * and must close what they receive.
     */
    public static SQLiteDatabase openSearchDatabase(Context context) {
        try {
            File databasePath = new File("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite");
            if (databasePath.exists()) {
                if (databasePath.length() != 0) {
                    return SQLiteDatabase.openDatabase(databasePath.getPath(), null, 1);
                }
            }
            Log.e("QuranSearch", "N-249: QuranDB.sqlite is not on disk yet");
            return null;
        } catch (Exception e) {
            Log.e("QuranSearch", "N-249: could not open QuranDB.sqlite: " + e);
            return null;
        }
    }

    /**
     * Returns verse key to Arabic text with the basmalah removed, but only for keys in hashSet.
     * The set must hold Integer keys built by verseKey or nothing matches. The bundled file is
     * copied into place first, and if it is still missing or empty the map comes back empty. An
     * error mid-scan is logged and the rows read so far are returned.
     */
    public static HashMap loadArabicLines(Context context, HashSet hashSet) {
        HashMap hashMap = new HashMap();
        SQLiteDatabase sQLiteDatabase = null;
        Cursor cursor = null;
        try {
            BundledDbs.copyDbIfMissing(context, "indopakscript.sqlite", "quran_text");
            File databasePath = context.getDatabasePath("indopakscript.sqlite");
            if (!databasePath.exists() || databasePath.length() == 0) {
                return hashMap;
            }
            sQLiteDatabase = SQLiteDatabase.openDatabase(databasePath.getPath(), null, 1);
            cursor = sQLiteDatabase.rawQuery("SELECT sura, aya, text FROM quran_text", null);
            // Every row is read and filtered in Java, so the cost follows the table size, not the
            // number of requested keys.
            while (cursor != null && cursor.moveToNext()) {
                int parseIntSafe = parseIntSafe(getStringColumn(cursor, "sura"));
                int parseIntSafe2 = parseIntSafe(getStringColumn(cursor, "aya"));
                int verseKey = verseKey(parseIntSafe, parseIntSafe2);
                if (hashSet.contains(Integer.valueOf(verseKey))) {
                    hashMap.put(Integer.valueOf(verseKey), stripBasmalah(parseIntSafe, parseIntSafe2, getStringColumn(cursor, "text")));
                }
            }
        } catch (Exception e) {
            Log.e("QuranSearch", "N-392: could not read the Arabic lines: " + e);
        } finally {
            closeQuietly(cursor);
            closeDatabase(sQLiteDatabase);
        }
        return hashMap;
    }

    /**
     * Same lookup against a table in a caller-owned database. Only the cursor is closed here, and
     * the text is returned without basmalah stripping. If two rows share a verse key, the last one
     * read wins.
     */
    public static HashMap loadLinesFromTable(SQLiteDatabase sQLiteDatabase, String str, HashSet hashSet) {
        HashMap hashMap = new HashMap();
        Cursor cursor = null;
        try {
            cursor = sQLiteDatabase.rawQuery("SELECT sura, aya, text FROM " + str, null);
            while (cursor != null && cursor.moveToNext()) {
                int verseKey = verseKey(parseIntSafe(getStringColumn(cursor, "sura")), parseIntSafe(getStringColumn(cursor, "aya")));
                if (hashSet.contains(Integer.valueOf(verseKey))) {
                    hashMap.put(Integer.valueOf(verseKey), getStringColumn(cursor, "text"));
                }
            }
        } catch (Exception e) {
            Log.e("QuranSearch", "N-392: could not read the line table '" + str + "': " + e);
            return hashMap;
        } finally {
            closeQuietly(cursor);
        }
        return hashMap;
    }

    /**
     * A missing column, a null value or any cursor error all give an empty string, so callers
     * never see null; parseIntSafe turns that empty string into 0.
     */
    public static String getStringColumn(Cursor cursor, String str) {
        try {
            int columnIndex = cursor.getColumnIndex(str);
            if (columnIndex >= 0) {
                String string = cursor.getString(columnIndex);
                if (string != null) {
                    return string;
                }
            }
        } catch (Exception unused) {
        }
        return "";
    }

    /**
     * Scans the whole bundled Arabic table and matches each verse in Java. The basmalah is
     * stripped before normalizing, so the basmalah words alone do not make every first verse a
     * hit, and the bookmark stores the stripped text. A missing file gives an empty list; a later
     * error returns the hits found so far.
     */
    public static ArrayList<AyahBookmark> searchArabicIndex(Context context, SearchQuery searchQuery) {
        ArrayList<AyahBookmark> arrayList = new ArrayList<>();
        SQLiteDatabase sQLiteDatabase = null;
        Cursor cursor = null;
        try {
            BundledDbs.copyDbIfMissing(context, "indopakscript.sqlite", "quran_text");
            File databasePath = context.getDatabasePath("indopakscript.sqlite");
            if (!databasePath.exists() || databasePath.length() == 0) {
                Log.e("QuranSearch", "N-249: the Arabic index is not on disk");
                return arrayList;
            }
            sQLiteDatabase = SQLiteDatabase.openDatabase(databasePath.getPath(), null, 1);
            // `index` is backquoted because INDEX is an SQL keyword; CAST sorts sura 10 after sura
            // 9 even when the columns hold text.
            cursor = sQLiteDatabase.rawQuery("SELECT `index`, sura, aya, text FROM quran_text ORDER BY CAST(sura AS INTEGER) ASC, CAST(aya AS INTEGER) ASC", null);
            while (cursor != null && cursor.moveToNext()) {
                String stringColumn = getStringColumn(cursor, "sura");
                String stringColumn2 = getStringColumn(cursor, "aya");
                String stringColumn3 = getStringColumn(cursor, "text");
                String stripBasmalah = stripBasmalah(parseIntSafe(stringColumn), parseIntSafe(stringColumn2), stringColumn3);
                if (searchQuery.matches(ArabicSearchNormalizer.normalize(stripBasmalah), normalizer)) {
                    String stringColumn4 = getStringColumn(cursor, "index");
                    AyahBookmark ayahBookmark = new AyahBookmark();
                    ayahBookmark.index = stringColumn4;
                    ayahBookmark.sura = stringColumn;
                    ayahBookmark.aya = stringColumn2;
                    ayahBookmark.text = stripBasmalah;
                    arrayList.add(ayahBookmark);
                }
            }
        } catch (Exception e) {
            Log.e("QuranSearch", "N-249: the Arabic index could not be searched: " + e);
        } finally {
            closeQuietly(cursor);
            closeDatabase(sQLiteDatabase);
        }
        return arrayList;
    }

    /**
     * Works like searchArabicIndex, but over a caller's table keyed by indexID and without
     * basmalah stripping. Matching uses the normalized text while the bookmark keeps the raw text.
     * The caller keeps ownership of the database.
     */
    public static ArrayList<AyahBookmark> searchFoldedTable(SQLiteDatabase sQLiteDatabase, String str, SearchQuery searchQuery) {
        ArrayList<AyahBookmark> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = sQLiteDatabase.rawQuery("SELECT indexID, sura, aya, text FROM " + str + " ORDER BY CAST(sura AS INTEGER) ASC, CAST(aya AS INTEGER) ASC", null);
            while (cursor != null && cursor.moveToNext()) {
                String stringColumn = getStringColumn(cursor, "text");
                if (searchQuery.matches(ArabicSearchNormalizer.normalize(stringColumn), normalizer)) {
                    String stringColumn2 = getStringColumn(cursor, "indexID");
                    String stringColumn3 = getStringColumn(cursor, "sura");
                    String stringColumn4 = getStringColumn(cursor, "aya");
                    AyahBookmark ayahBookmark = new AyahBookmark();
                    ayahBookmark.index = stringColumn2;
                    ayahBookmark.sura = stringColumn3;
                    ayahBookmark.aya = stringColumn4;
                    ayahBookmark.text = stringColumn;
                    arrayList.add(ayahBookmark);
                }
            }
        } catch (Exception e) {
            Log.e("QuranSearch", "N-249: folded pass failed on '" + str + "': " + e);
            return arrayList;
        } finally {
            closeQuietly(cursor);
        }
        return arrayList;
    }

    /**
     * Moves matching into SQLite. Each inner list of required becomes a parenthesized OR of LIKE
     * tests, the groups are joined with AND, and each exclusion adds AND NOT LIKE. Example:
     * required [[a, b], [c]] with one exclusion gives (LIKE OR LIKE) AND (LIKE) AND NOT LIKE, four
     * placeholders. toLikePatterns must return one pattern per placeholder, in this order, with
     * required terms before exclusions. With no groups and no exclusions the clause is just 1, and
     * every row is returned.
     */
    public static ArrayList<AyahBookmark> searchLikeTable(SQLiteDatabase sQLiteDatabase, String str, SearchQuery searchQuery) {
        ArrayList<AyahBookmark> arrayList = new ArrayList<>();
        StringBuilder b = ZeroPadAndBuilder.builder("SELECT indexID, sura, aya, text FROM ", str, " WHERE ");
        ArrayList arrayList2 = searchQuery.required;
        // Exclusions alone leave no required group; "1" keeps the WHERE clause valid.
        StringBuilder sb = new StringBuilder(arrayList2.isEmpty() ? "1" : "");
        for (int i = 0; i < arrayList2.size(); i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append('(');
            List list = (List) arrayList2.get(i);
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (i2 > 0) {
                    sb.append(" OR ");
                }
                // With ESCAPE '\', a backslash in a pattern makes the next % or _ match literally.
                sb.append("text LIKE ? ESCAPE '\\'");
            }
            sb.append(')');
        }
        for (int i3 = 0; i3 < searchQuery.excluded.size(); i3++) {
            sb.append(" AND text NOT LIKE ? ESCAPE '\\'");
        }
        b.append(sb.toString());
        b.append(" ORDER BY CAST(sura AS INTEGER) ASC, CAST(aya AS INTEGER) ASC");
        Cursor cursor = null;
        try {
            // A query error is logged and the rows read so far are returned; the finally block
            // closes the cursor on both paths.
            cursor = sQLiteDatabase.rawQuery(b.toString(), searchQuery.toLikePatterns());
            while (cursor != null && cursor.moveToNext()) {
                String stringColumn = getStringColumn(cursor, "indexID");
                String stringColumn2 = getStringColumn(cursor, "sura");
                String stringColumn3 = getStringColumn(cursor, "aya");
                String stringColumn4 = getStringColumn(cursor, "text");
                AyahBookmark ayahBookmark = new AyahBookmark();
                ayahBookmark.index = stringColumn;
                ayahBookmark.sura = stringColumn2;
                ayahBookmark.aya = stringColumn3;
                ayahBookmark.text = stringColumn4;
                arrayList.add(ayahBookmark);
            }
            return arrayList;
        } catch (Exception e) {
            Log.e("QuranSearch", "N-249: LIKE failed on '" + str + "': " + e);
            return arrayList;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Trims before parsing, so ' 7 ' gives 7; null, empty, non-numeric and out-of-int-range input
     * all give 0.
     */
    public static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception unused) {
            return 0;
        }
    }

    // Removes a leading basmalah from the first verse of every sura except suras 1 and 9.
    public static String stripBasmalah(int i, int i2, String str) {
        if (i2 != 1 || i == 1 || i == 9) {
            return str;
        }
        try {
            // Normalized text can differ in length from str, so the match is tested on the
            // normalized form and matchEnd's result is used as an offset into str. An offset of 0,
            // or one past the end, leaves the text unchanged.
            ArabicSearchNormalizer.NormalizedText normalizeWithMap = ArabicSearchNormalizer.normalizeWithMap(str);
            if (normalizeWithMap.text.startsWith(bismillah)) {
                int i3 = normalizeWithMap.matchEnd(0, bismillah.length());
                if (i3 > 0 && i3 <= str.length()) {
                    // Skips whitespace and non-spacing marks (type 6 is
                    // Character.NON_SPACING_MARK), so diacritics attached to the last basmalah
                    // letter are not left at the start of the verse.
                    while (i3 < str.length() && (Character.isWhitespace(str.charAt(i3)) || Character.getType(str.charAt(i3)) == 6)) {
                        i3++;
                    }
                    String trim = str.substring(i3).trim();
                    // A verse made only of the basmalah would become empty, so the original text
                    // is kept instead.
                    return !trim.isEmpty() ? trim : str;
                }
                return str;
            }
            return str;
        } catch (Exception unused) {
            return str;
        }
    }

    /**
     * Packs sura and aya into one int that sorts in verse order while aya stays below 1000: 2:255
     * gives 2255, and 3:1 gives 3001, above every key in sura 2.
     */
    public static int verseKey(int i, int i2) {
        return (i * 1000) + i2;
    }
}

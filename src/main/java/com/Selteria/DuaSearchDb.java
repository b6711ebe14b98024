package com.Selteria;

import dramerex.JoinAndWarn;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.Garvalix.ArabicSearchNormalizer;
import com.Garvalix.SearchQuery;
import com.google.android.gms.internal.firebase_auth_api.yb_2;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

// Searches a dua table row by row: each row's title, text and transliteration
// are normalized and matched against the query.
// General duas and prophet duas are collected in separate lists.

public final class DuaSearchDb {

    private static final String TAG = "DuaSearch";

    private static final String COL_ENGLISH       = "English";
    private static final String COL_TITLE         = "Title";
    private static final String COL_TRANSLITERATION = "Transliteration";

    /**
     * Exposes normalizeSearchText as a SearchQuery.Normalizer2, so the function that prepares each
     * row's haystack is also the one handed to query.matches.
     */
    public static final SearchQuery.Normalizer2 normalizer = DuaSearchDb::normalizeSearchText;

    /**
     * Accumulated search results for general duas and prophet duas.
     */
    public static final class SearchResults {
        public final ArrayList<DuaSearchResult> dataRows   = new ArrayList<>();
        public final ArrayList<DuaSearchResult> prophetRows = new ArrayList<>();
        /**
         * Total hits over both lists; the task checks this for zero before retrying with another
         * locale.
         */
        public int count() { return dataRows.size() + prophetRows.size(); }
    }

    /**
     * One matching row from a dua table.
     */
    public static final class DuaSearchResult {
        public final String tableName;
        public final int    duaId;
        /**
         * Row count of the whole result cursor, so it is the same for every hit from one
         * searchTable call and is not the number of matches.
         */
        public final int    total;
        public final String title;
        public final String detail;

        public DuaSearchResult(int duaId, int total, String tableName, String title, String detail) {
            this.tableName = tableName;
            this.duaId     = duaId;
            this.title     = title;
            this.detail    = detail;
            this.total     = total;
        }
    }

    // -----------------------------------------------------------------------

    /**
     * Reads the table's columns, then matches every row's localised (or English)
     * title and text plus its transliteration against the query.
     */
    public static void searchTable(SQLiteDatabase db, String table, int locale,
                                     SearchQuery query,
                                     List<DuaSearchResult> out) {
        // Column names are lowercased with Locale.ROOT so that selColumn can test them
        // case-insensitively whatever the device language is.
        HashSet<String> cols = new HashSet<>();
        Cursor tc = null;
        try {
            tc = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            if (tc != null) {
                int ni = tc.getColumnIndex("name");
                while (tc.moveToNext()) {
                    String name = tc.getString(ni);
                    if (name != null) cols.add(name.toLowerCase(Locale.ROOT));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "table_info(" + table + ") failed: " + e);
        } finally {
            closeQuietly(tc);
        }
        if (cols.isEmpty()) {
            // Unreadable table: skip, don't crash
            Log.e(TAG, "table '" + table + "' is not readable - skipping it");
            return;
        }

        // selColumn checks whatever names these calls return against cols, so a name the table
        // lacks becomes a blank column instead of an SQL error.
        String titleCol = yb_2.k(locale);
        String textCol = yb_2.j(locale);

        StringBuilder sql = new StringBuilder("SELECT DuaID AS d")
                // lt: localised title
                .append(selColumn(cols, titleCol,           "lt"))
                // lx: localised text
                .append(selColumn(cols, textCol,            "lx"))
                .append(selColumn(cols, COL_TITLE,          "et"))
                .append(selColumn(cols, COL_ENGLISH,        "ex"))
                .append(selColumn(cols, COL_TRANSLITERATION,"tr"))
                .append(" FROM ").append(table)
                // Preserve the natural row order.
                .append(" ORDER BY DuaID ASC");

        Cursor c = null;
        try {
            c = db.rawQuery(sql.toString(), null);
            if (c == null) {
                Log.e(TAG, "no cursor for '" + table + "'");

                return;
            }

            // The SELECT has no WHERE clause, so this counts every row in the table; filtering
            // happens in Java below.
            final int total = c.getCount();

            // Every alias is always selected, either as a real column or as '', so these lookups
            // succeed; getStringOrEmpty still treats -1 as empty.
            final int iId = c.getColumnIndex("d");
            final int iLt = c.getColumnIndex("lt");
            final int iLx = c.getColumnIndex("lx");
            final int iEt = c.getColumnIndex("et");
            final int iEx = c.getColumnIndex("ex");
            final int iTr = c.getColumnIndex("tr");

            while (c.moveToNext()) {
                String localTitle = getStringOrEmpty(c, iLt);
                String localMean  = getStringOrEmpty(c, iLx);
                String engTitle   = getStringOrEmpty(c, iEt);
                String engMean    = getStringOrEmpty(c, iEx);
                String translit   = getStringOrEmpty(c, iTr);

                // Blank localised text, whether empty or whitespace only, falls back to English:
                // localTitle "  " with engTitle "Morning" gives ltc "Morning". The result stores
                // these chosen strings before normalization, for display.
                String ltc = localTitle.trim().length() > 0 ? localTitle : engTitle;
                String lxc = localMean.trim().length()  > 0 ? localMean  : engMean;

                // The fields are joined with spaces so the last word of one field cannot fuse with
                // the first word of the next before matching.
                String hay = normalizeSearchText(ltc + " " + lxc + " " + translit);
                boolean hit = query.matches(hay, normalizer);
                if (hit) {
                    out.add(new DuaSearchResult(c.getInt(iId), total, table, ltc, lxc));
                }
            }
        } catch (Exception e) {
            // If the scan fails partway, any hits already added to out are kept.
            Log.e(TAG, "could not search '" + table + "': " + e);
        } finally {
            closeQuietly(c);
        }
    }

    // Return the column's value, or "" if the column is missing/null.
    public static String getStringOrEmpty(Cursor c, int idx) {
        // getColumnIndex returns -1 for a missing column, and reading index -1 would throw, so ""
        // is returned first.
        if (idx < 0) return "";
        try {
            String v = c.getString(idx);
            return v != null ? v : "";
        } catch (Exception e) {
            return "";
        }
    }

    // ", col AS alias" if the column exists, otherwise ", '' AS alias".
    public static String selColumn(HashSet<String> cols, String col, String alias) {
        // Lookup ignores case: col "Title" matches a stored "title". In the fallback, the ''
        // literal keeps the alias present in the result set.
        if (cols.contains(col.toLowerCase(Locale.ROOT))) {
            return JoinAndWarn.join(", ", col, " AS ", alias);
        }
        return ", '' AS " + alias;
    }

    /**
     * Maps Arabic presentation forms B to their plain letters (NFKC), drops
     * presentation forms A, then applies the Quran search normalization.
     * A null input is treated as "".
     */
    public static String normalizeSearchText(String input) {
        String s = input != null ? input : "";

        // This first pass only looks for any char in U+FB50..U+FEFF, so text without presentation
        // forms skips the rebuild.
        boolean hasFormB = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch >= 0xFB50 && ch <= 0xFEFF) { hasFormB = true; break; }
        }
        if (hasFormB) {
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                // NFKC is applied one char at a time, so U+FEDF, an initial-form lam, becomes
                // U+0644. Chars in U+FE00..U+FE6F fall in neither range and are copied unchanged.
                if (ch >= 0xFE70 && ch <= 0xFEFF) {
                    sb.append(Normalizer.normalize(String.valueOf(ch), Normalizer.Form.NFKC));
                } else if (ch >= 0xFB50 && ch <= 0xFDFF) {
                    // drop (unmapped presentation-form glyphs)
                } else {
                    sb.append(ch);
                }
            }
            s = sb.toString();
        }

        return ArabicSearchNormalizer.normalize(s);
    }

    public static void closeQuietly(Cursor c) {
        // Close errors are swallowed so that a finally block never replaces the exception or
        // result already in flight.
        if (c != null) try { c.close(); } catch (Exception ignored) { }
    }

}

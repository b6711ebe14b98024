/*
 * Loads search metadata for one translation id. It resolves a table id, then reads from the search
 * database the translator label and table name for that id, plus every sura row with its verse
 * count. It then posts one Runnable to the activity's uiHandler, which swaps all of this into the
 * activity, marks it ready, and either shows the empty state or reruns the current query. Activity
 * fields are written only inside that posted Runnable. A database failure is logged and leaves the
 * defaults: empty labels, no sura names and zero counts.
 */
package com.Garvalix;

import app.model.VerseTexts;
import app.quran.ui.DatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;

public final class SearchTableLoader implements Runnable {

    public final QuranSearchActivity searchActivity;
    public final String translationId;
    public final Context context;
    public final boolean searchTranslation;
    public final String searchText;

    public SearchTableLoader(QuranSearchActivity activity, String translationId, Context context,
                             boolean searchTranslation, String searchText) {
        this.searchActivity = activity;
        this.translationId = translationId;
        this.context = context;
        this.searchTranslation = searchTranslation;
        this.searchText = searchText;
    }

    @Override
    public void run() {
        // For "51" the id is used directly as the table id; other ids go through
        // resolveTableForLanguage.
        final String tableId = "51".equals(translationId) ? "51"
                : DatabaseHelper.getInstance(context).resolveTableForLanguage(translationId);

        // Keyed by the parsed indexID. Any numeric id is kept here, while verse counts are stored
        // only for ids 1 to 114.
        final HashMap<Integer, VerseTexts> suraNames = new HashMap<Integer, VerseTexts>();
        // Has 115 slots so sura numbers 1 to 114 index it directly; slot 0 stays 0.
        final int[] ayaCounts = new int[115];
        String resolvedFilterText = "";
        String resolvedScopeLabel = "";
        String searchTable = null;

        // When no database opens, every query is skipped and the defaults remain.
        SQLiteDatabase quranDatabase = QuranTextUtils.openSearchDatabase(context);
        Cursor cursor = null;
        try {
            if (quranDatabase != null) {
                cursor = quranDatabase.rawQuery(
                        "SELECT translator, tableName FROM tbl_TableList WHERE tableID = ?",
                        new String[]{tableId});
                // Only the first matching row is used. With no row, both strings stay empty.
                if (cursor != null && cursor.moveToFirst()) {
                    resolvedScopeLabel = QuranTextUtils.getStringColumn(cursor, "translator");
                    resolvedFilterText = QuranTextUtils.getStringColumn(cursor, "tableName");
                }
                // The first cursor is closed before the variable is reused; the finally block
                // closes whichever cursor is current.
                QuranTextUtils.closeQuietly(cursor);
                cursor = quranDatabase.rawQuery("SELECT * FROM tbl_sura", null);
                while (cursor != null && cursor.moveToNext()) {
                    VerseTexts name = new VerseTexts();
                    name.indexId = QuranTextUtils.getStringColumn(cursor, "indexID");
                    name.transliteration = QuranTextUtils.getStringColumn(cursor, "tname");
                    name.name = QuranTextUtils.getStringColumn(cursor, "name");
                    try {
                        // A non-numeric indexID skips the row. If indexID parses but ayas does
                        // not, the name is already in the map and that sura's count stays 0.
                        int suraId = Integer.parseInt(name.indexId.trim());
                        suraNames.put(suraId, name);
                        if (suraId >= 1 && suraId <= 114) {
                            ayaCounts[suraId] = Integer.parseInt(
                                    QuranTextUtils.getStringColumn(cursor, "ayas").trim());
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            Log.e("QuranSearch", "N-392: could not resolve the search table: " + e);
        } finally {
            QuranTextUtils.closeQuietly(cursor);
            QuranTextUtils.closeDatabase(quranDatabase);
        }

        final boolean arabic = "51".equals(translationId);
        // In Arabic mode a search table is resolved only when searchTranslation is set and
        // searchText is non-empty, with searchText treated as the language to resolve; otherwise
        // language stays null.
        if (arabic) {
            if (searchTranslation && searchText != null && !searchText.isEmpty()) {
                searchTable = DatabaseHelper.getInstance(context).resolveTableForLanguage(searchText);
            }
        } else {
            searchTable = resolvedFilterText;
        }
        // filterText is always empty in Arabic mode.
        final String filterText = arabic ? "" : resolvedFilterText;
        final String language = searchTable;
        final String scopeLabel = resolvedScopeLabel;

        searchActivity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // When the activity is finishing or destroyed, none of the loaded results are
                // applied.
                if (searchActivity.isFinishing() || searchActivity.isDestroyed()) return;
                searchActivity.arabicOnly = arabic;
                searchActivity.filterText = filterText;
                searchActivity.scopeLabel = scopeLabel;
                searchActivity.language = language;
                searchActivity.surahNames.clear();
                searchActivity.surahNames.putAll(suraNames);
                // Copies into the activity's existing array, using that array's length as the
                // count.
                System.arraycopy(ayaCounts, 0, searchActivity.versesPerSurah, 0, searchActivity.versesPerSurah.length);
                searchActivity.ready = true;
                searchActivity.updateFilterChips();
                // Whitespace-only input counts as empty and shows the empty state instead of
                // searching.
                if (searchActivity.searchInput.getText().toString().trim().isEmpty()) {
                    searchActivity.showEmptyState();
                } else {
                    searchActivity.lastSearchKey = "";
                    searchActivity.runSearch(false);
                }
            }
        });
    }
}

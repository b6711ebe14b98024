/*
 * Runs one dua search on a worker thread and posts the outcome to DuaSearchActivity. run parses
 * the query, makes sure the bundled duas database is in place and opens it read-only. It fills a
 * SearchResults through DuaSearchDb.searchTable in up to three locale passes, then closes the
 * database. The UI thread then shows the results only if the activity is not finishing and version
 * still equals activity.searchVersion.
 */
package com.Selteria;

import dramerex.ListTailAndLog;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import app.dua.DuaDbHelper;
import app.favorites.DuaAdapter;
import app.format2.ReminderUtils;
import app.settings3.BundledDbs;
import app.settings3.NetworkUtils;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.SearchQuery;

import java.util.List;

/**
 * Runs the dua search off the UI thread, then shows the results.
 */
// Drops stale results if a newer search has started (version check).
public final class DuaSearchTask implements Runnable {
    public final DuaSearchActivity activity;
    public final String query;
    public final int locale;
    public final int version;

    public DuaSearchTask(DuaSearchActivity activity, String query, int locale, int version) {
        this.activity = activity;
        this.query = query;
        this.locale = locale;
        this.version = version;
    }

    @Override
    public final void run() {
        DuaSearchDb.SearchResults results = new DuaSearchDb.SearchResults();
        List<DuaSearchDb.DuaSearchResult> prophetRows = results.prophetRows;
        List<DuaSearchDb.DuaSearchResult> rows        = results.dataRows;

        SearchQuery sq = SearchQuery.parseQuery(locale, query);
        SQLiteDatabase db = null;
        // A match-all query skips the database entirely and leaves results empty, so the UI shows
        // the no-result label.
        if (!sq.isMatchAll()) {

            try {
                // A failure here is only logged; if the file is then missing, openDatabase fails,
                // db stays null and the search yields no results.
                BundledDbs.copyDuasDb(activity); // make sure the duas database is in place
            } catch (Exception e) {
                Log.e("DuaSearch", "ensureDuas failed: " + e);
            }

            try {
                db = SQLiteDatabase.openDatabase(
                        DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite", null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                Log.e("DuaSearch", "could not open the duas database read-only: " + e);
            }

            if (db != null) {
                try {
                    // 1) General duas, then prophet duas.
                    DuaSearchDb.searchTable(db, "tbl_data",        locale, sq, rows);
                    DuaSearchDb.searchTable(db, "tbl_prophetDuas", locale, sq, prophetRows);

                    boolean empty = results.count() == 0;
                    // The second pass uses locale 0, and runs only when the first pass found
                    // nothing and did not already use locale 0.
                    if (empty && locale != 0) {
                        DuaSearchDb.searchTable(db, "tbl_data",        0, sq, rows);
                        DuaSearchDb.searchTable(db, "tbl_prophetDuas", 0, sq, prophetRows);
                    }
                    // empty is recomputed after the locale 0 pass; locale 1 is tried only if
                    // nothing has matched yet and the first pass did not use locale 1.
                    boolean retryArabic = locale != 1 && (empty = results.count() == 0);

                    if (retryArabic) {
                        boolean foundArabic = false;
                        for (int i = 0; i < query.length(); i++) {
                            char c = query.charAt(i);
                            // Looks for a char in the Arabic, Arabic Supplement or either Arabic
                            // Presentation Forms block. For example, with locale 2 and a query
                            // containing U+0631, empty results after the locale 2 and locale 0
                            // passes lead to a locale 1 pass.
                            if ((c < '\u0600' || c > '\u06ff')
                                    && (c < '\u0750' || c > '\u077f')
                                    && (c < '\uFB50' || c > '\uFDFF')
                                    && (c < '\uFE70' || c > '\uFEFF')) continue;
                            foundArabic = true;
                            break;
                        }
                        if(foundArabic) {
                            DuaSearchDb.searchTable(db, "tbl_data", 1, sq, rows);
                            DuaSearchDb.searchTable(db, "tbl_prophetDuas", 1, sq, prophetRows);

                        }
                    }
                } catch (Exception e) {
                    Log.e("DuaSearch", "the search failed: " + e);
                } finally {
                    // Closing in finally releases the handle even when a pass throws; results
                    // gathered before the failure are still shown.
                    if (db != null) {
                        try { db.close(); } catch (Exception ignored) { }
                    }
                }
            }
        }

        // db released
        if (activity.isFinishing() || version != activity.searchVersion) return;

        // The results object is handed to the UI thread here and is not touched again by the
        // worker.
        activity.runOnUiThread(new Runnable() { @Override public final void run() {
            DuaSearchActivity a = activity;
            String q = query;
            int l = locale;

            // Checked again because the activity may start finishing, or a newer search may bump
            // searchVersion, while this runnable waits in the UI queue.
            if (a.isFinishing() || version != a.searchVersion) return;

            a.operationsLabel.setVisibility(View.GONE);
            // Each run builds a fresh adapter over its results, which replaces the list the
            // previous search showed.
            DuaAdapter adapter = new DuaAdapter(a, results);
            a.resultList.setAdapter(adapter);

            if (results.count() == 0) {
                a.resultCount.setVisibility(View.GONE);
                a.emptyLabel.setVisibility(View.VISIBLE);
                a.emptyLabel.setText(NetworkUtils.getLocalizedString(a, R.string.noresult, l));
            } else {
                a.emptyLabel.setVisibility(View.GONE);
                a.resultCount.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                // The label starts with the formatted count, a space, the localized searchCount
                // string and an opening quote, and the query follows.
                sb.append(ReminderUtils.formatNumberByLocale(results.count())).append(" ")
                        .append(NetworkUtils.getLocalizedString(a, R.string.searchCount, l)).append(" \"");
                String text = ListTailAndLog.append(sb, q, "\"");
                a.resultCount.setText(ReminderUtils.wrapRtl(text));
            }
        }});
    }
}

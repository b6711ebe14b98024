/*
 * Builds a search query from tableId and languageTag, then looks for matches in the Quran database
 * in a fixed order: LIKE search, folded search, then the Arabic index. It groups the matching rows
 * by sura and closes the database whatever happens. It then hands a SearchGroup (match count,
 * optional title and group list) to the UI thread. That step writes the fragment's label, count
 * text, suras field and list adapter. Two checks guard the write: the fragment's searchSerial must
 * still equal requestId, once before posting and again inside the posted runnable.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranTextUtils;
import com.Garvalix.SearchQuery;

import java.util.ArrayList;

import app.audio.download.SearchResultsAdapter;
import app.format2.ReminderUtils;
import app.host.AppContext;
import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.settings3.PrayerSettings;

/**
 * Runs a Quran text search off the main thread and posts the grouped results back to the fragment.
 *
 * Stale results are discarded by comparing the captured {@link #requestId} against the fragment's
 * current search serial.
 */

public final class QuranSearchRunnable implements Runnable {

    public final SearchFragment owner;
    public final AppContext host;
    public final String query;
    public final boolean exactMatch;
    public final String languageTag;
    public final int tableId;
    /**
     * Serial taken when the search was started. It is compared with owner.searchSerial twice,
     * because a newer search can begin between posting and running on the UI thread.
     */
    public final int requestId;

    public QuranSearchRunnable(SearchFragment owner, AppContext host,
                        String query, boolean exactMatch, String languageTag, int tableId,
                        int requestId) {
        this.owner = owner;
        this.host = host;
        this.query = query;
        this.exactMatch = exactMatch;
        this.languageTag = languageTag;
        this.tableId = tableId;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        Context appContext = host.getApplicationContext();
        SearchFragment.SearchGroup result;
        // A match-all query skips the database entirely and gives a count of 0 with an empty,
        // non-null list.
        SearchQuery searchQuery = SearchQuery.parseQuery(tableId, languageTag);
        if (searchQuery.isMatchAll()) {
            result = new SearchFragment.SearchGroup(0, null, new ArrayList<>());
        } else {
            SQLiteDatabase db = null;
            try {
                db = SearchFragment.openDatabase(appContext);
                if (db == null) {
                    // A null group list marks a database that could not be opened. The UI step
                    // swaps it for an empty list, so the user sees the same result as no matches.
                    result = new SearchFragment.SearchGroup(0, null, null);
                } else {
                    ArrayList<AyahBookmark> rows = new ArrayList<>();
                    // The folded search runs only when the LIKE search finds nothing. Both are
                    // skipped for exact matches and for a null or empty query, which leaves rows
                    // empty for the Arabic-index step.
                    if (!exactMatch && query != null && !query.isEmpty()) {
                        rows = QuranTextUtils.searchLikeTable(db, query, searchQuery);
                        if (rows.isEmpty()) {
                            rows = QuranTextUtils.searchFoldedTable(db, query, searchQuery);
                        }
                    }

                    String resolvedTitle = null;
                    // The Arabic index is the last fallback. It is tried only while rows is still
                    // empty, and only when the search is exact or QuranTextUtils.containsArabic
                    // accepts languageTag.
                    if (rows.isEmpty() && (exactMatch || QuranTextUtils.containsArabic(languageTag))) {
                        rows = QuranTextUtils.searchArabicIndex(appContext, searchQuery);
                        // Hits from the Arabic index of a non-exact search are titled from table 51,
                        // defaulting to "Arabic"
                        if (!rows.isEmpty() && !exactMatch) {
                            Cursor lang = null;
                            try {
                                lang = db.rawQuery(
                                        "SELECT language FROM tbl_TableList WHERE tableID = ?",
                                        new String[]{"51"});
                                // A failed lookup is swallowed, so resolvedTitle stays null and
                                // the fallback title below applies. The cursor is closed on every
                                // path.
                                if (lang != null && lang.moveToFirst()) {
                                    resolvedTitle = QuranTextUtils.getStringColumn(lang, "language");
                                }
                            } catch (Exception ignored) {
                            } finally {
                                QuranTextUtils.closeQuietly(lang);
                            }
                            if (resolvedTitle == null || resolvedTitle.isEmpty()) {
                                resolvedTitle = "Arabic";
                            }
                        }
                    }

                    if (rows.isEmpty()) {
                        result = new SearchFragment.SearchGroup(0, null, new ArrayList<>());
                    } else {
                        // The count shown is the number of matching rows, not groups. For example,
                        // 12 ayahs spread over 3 suras displays 12.
                        ArrayList<VerseTexts> groups = SearchFragment.buildSuraGroups(db, rows);
                        result = new SearchFragment.SearchGroup(rows.size(), resolvedTitle, groups);
                    }
                }
            } catch (Throwable th) {
                // Any Throwable, Errors included, ends as count 0 with null groups. The finally
                // block still passes db to closeDatabase, even when opening threw and db is null.
                Log.e("QuranSearch",
                        "N-249: search failed on table '" + query + "': " + th);
                String.valueOf(th);
                result = new SearchFragment.SearchGroup(0, null, null);
            } finally {
                SearchFragment.closeDatabase(db);
            }
        }

        // Post back on the main thread — but bail out if a newer search has since superseded us.
        final SearchFragment.SearchGroup group = result;
        Activity activity = owner.getHostActivity();
        // Checked on the worker thread so nothing is posted to a detached fragment or for a
        // superseded search. The posted runnable repeats both checks because either can change
        // before it runs.
        if (activity == null || !owner.isAdded()) return;
        if (requestId != owner.searchSerial) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SearchFragment fragment = owner;
                if (!fragment.isAdded() || requestId != fragment.searchSerial) return;

                String languageSuffix = languageTag;
                int matchCount = group.index;
                String resolvedTitle = group.title;

                // A title resolved from the Arabic-index lookup wins. Otherwise the fragment's
                // languageName is shown.
                if (fragment.tableNameLabel != null) {
                    fragment.tableNameLabel.setText(
                            resolvedTitle != null ? resolvedTitle : fragment.languageName);
                }
                if (fragment.searchCount != null) {
                    fragment.searchCount.setVisibility(View.VISIBLE);
                    // For example, 12 matches gives the locale-formatted 12, the searchCount
                    // string and languageTag, joined by single spaces.
                    fragment.searchCount.setText(
                            ReminderUtils.formatNumberByLocale(matchCount)
                                    + " " + fragment.getString(R.string.searchCount)
                                    + " " + languageSuffix);
                }

                ArrayList<VerseTexts> groups = group.suras;
                // Normalises the null group list from a failed database open, so fragment.suras is
                // never null after this point.
                fragment.suras = (groups != null) ? groups : new ArrayList<VerseTexts>();

                if (fragment.resultsList != null) {
                    if (fragment.suras.isEmpty()) {
                        // With no groups, the old adapter is detached and the list is hidden, so
                        // stale results from an earlier search don't stay on screen.
                        fragment.resultsList.setAdapter((ExpandableListAdapter) null);
                        fragment.resultsList.setVisibility(View.GONE);
                    } else {
                        fragment.resultsList.setVisibility(View.VISIBLE);
                        AppContext context = fragment.getHostActivity();
                        ArrayList<VerseTexts> suras = fragment.suras;
                        // The adapter's context, groups and settings are filled in before
                        // setAdapter, so they are in place when the list first asks it for views.
                        // invalidateViews then redraws any child views already shown.
                        SearchResultsAdapter groupAdapter = new SearchResultsAdapter();
                        groupAdapter.context = context;
                        groupAdapter.groups = suras;
                        groupAdapter.settings = PrayerSettings.getInstance(context);
                        PrayerSettings.loadSettings();
                        fragment.resultsList.setAdapter(groupAdapter);
                        fragment.resultsList.invalidateViews();
                    }
                }
            }
        });
    }
}

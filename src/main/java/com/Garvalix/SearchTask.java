/*
 * Runs one search on the activity's worker thread and posts its results back through
 * SearchResultPoster. It searches the translation table first, using a folded search when the
 * table has accents and a LIKE search otherwise or as a fallback. It tries the Arabic index only
 * when that finds nothing and either arabicOnly is set or the query contains Arabic. Hits are then
 * narrowed by juz and surah, scored, and given their companion text. pageIndex records the source:
 * 1 for translation, 2 for Arabic, 0 when no hits remain or the search fails.
 */
package com.Garvalix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.AyahBookmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class SearchTask implements Runnable {
    public final QuranSearchActivity activity;
    public final Context context;
    /**
     * Translation table to search; null or empty skips straight to the Arabic check.
     */
    public final String tableName;
    public final boolean arabicOnly;
    public final String query;
    public final int languageType;
    /**
     * Table read for translations of hits found in the Arabic index.
     */
    public final String translationTable;
    public final int juz;
    public final int surahFilter;
    /**
     * Value of queryVersion when the task was created; compared again on delivery.
     */
    public final int generation;
    public final String searchKey;

    public SearchTask(QuranSearchActivity activity, Context context, String tableName,
               boolean arabicOnly, String query, int languageType,
               String translationTable, int juz, int surahFilter,
               int generation, String searchKey) {
        this.activity = activity;
        this.context = context;
        this.tableName = tableName;
        this.arabicOnly = arabicOnly;
        this.query = query;
        this.languageType = languageType;
        this.translationTable = translationTable;
        this.juz = juz;
        this.surahFilter = surahFilter;
        this.generation = generation;
        this.searchKey = searchKey;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String tableName = this.tableName;
        int juz = this.juz;
        QuranTextUtils.SearchResults results = new QuranTextUtils.SearchResults();
        ArrayList<QuranTextUtils.MatchRange> hits = results.hits;
        // Parsed the same way as in the adapter's setData, so scoring and highlighting use the
        // same terms.
        SearchQuery search = SearchQuery.parseQuery(languageType, QuranTextUtils.cleanSearchTerm(query));
        // When isMatchAll is true, no database work is done, and the empty results are still
        // posted.
        if (!search.isMatchAll()) {
            SQLiteDatabase database = null;
            try {
                database = QuranTextUtils.openSearchDatabase(context);
                // A null database also leaves the results empty.
                if (database != null) {
                    ArrayList<AyahBookmark> rows = new ArrayList<>();
                    // Search the translation table first, then fall back to the Arabic text.
                    if (!arabicOnly && tableName != null && !tableName.isEmpty()) {
                        if (QuranTextUtils.hasAccents(database, tableName)) {
                            rows = QuranTextUtils.searchFoldedTable(database, tableName, search);
                        }
                        // The LIKE search runs when the folded search was skipped or found
                        // nothing.
                        if (rows.isEmpty()) {
                            rows = QuranTextUtils.searchLikeTable(database, tableName, search);
                        }
                        if (!rows.isEmpty()) {
                            results.pageIndex = 1;
                        }
                    }
                    // Example: an English query that misses the translation table returns no hits
                    // instead of trying the Arabic index.
                    if (rows.isEmpty() && (arabicOnly || QuranTextUtils.containsArabic(query))) {
                        rows = QuranTextUtils.searchArabicIndex(context, search);
                        if (!rows.isEmpty()) {
                            results.pageIndex = 2;
                        }
                    }
                    // Juz filtering comes first; a surahFilter outside 1 to 114 then leaves the
                    // list unchanged.
                    ArrayList filtered = QuranTextUtils.filterByJuz(juz, rows);
                    if (surahFilter >= 1 && surahFilter <= 114) {
                        ArrayList inSurah = new ArrayList();
                        for (Object item : filtered) {
                            AyahBookmark row = (AyahBookmark) item;
                            if (QuranTextUtils.parseIntSafe(row.sura) == surahFilter) {
                                inSurah.add(row);
                            }
                        }
                        filtered = inSurah;
                    }
                    if (filtered.isEmpty()) {
                        results.pageIndex = 0;
                    } else {
                        HashSet keys = new HashSet();
                        HashSet surahs = new HashSet();
                        for (Object item : filtered) {
                            AyahBookmark row = (AyahBookmark) item;
                            QuranTextUtils.MatchRange hit = new QuranTextUtils.MatchRange();
                            hit.startIndex = QuranTextUtils.parseIntSafe(row.sura);
                            hit.endIndex = QuranTextUtils.parseIntSafe(row.aya);
                            // Arabic hits keep their row text as prefix and translation hits as
                            // matchedText; the other text is filled in below.
                            if (results.pageIndex == 2) {
                                hit.prefix = row.text;
                            } else {
                                hit.matchedText = row.text;
                            }
                            // Relevance: 1000 per distinct matched term plus the occurrence count (capped at 999).
                            String text = row.text;
                            int score;
                            if (text != null && !text.isEmpty()) {
                                String folded = ArabicSearchNormalizer.normalize(text);
                                HashSet seen = new HashSet();
                                int matchedTerms = 0;
                                int occurrences = 0;
                                for (Object term : search.flatRequired) {
                                    String value = ArabicSearchNormalizer.normalize((String) term);
                                    // Each distinct normalised term counts once, so a term
                                    // repeated in the query adds nothing.
                                    if (!value.isEmpty() && seen.add(value)) {
                                        int from = 0;
                                        int count = 0;
                                        while (true) {
                                            int found = folded.indexOf(value, from);
                                            if (found < 0) {
                                                if (count > 0) {
                                                    matchedTerms++;
                                                    occurrences += count;
                                                }
                                                break;
                                            }
                                            count++;
                                            // The next search starts after the match, so counted
                                            // occurrences never overlap.
                                            from = value.length() + found;
                                        }
                                    }
                                }
                                // Example: two terms found 3 and 1 times score 2004. The cap keeps
                                // the term count first, since one term found 999 times scores only
                                // 1999.
                                score = Math.min(occurrences, 999) + matchedTerms * 1000;
                            } else {
                                score = 0;
                            }
                            hit.flags = score;
                            hits.add(hit);
                            // Verse keys are gathered for one bulk lookup of companion text;
                            // distinct surahs give totalCount.
                            keys.add(QuranTextUtils.verseKey(hit.startIndex, hit.endIndex));
                            surahs.add(hit.startIndex);
                        }
                        results.totalCount = surahs.size();
                        if (results.pageIndex != 2) {
                            // Translation hits get their Arabic line; a verse with none gets an
                            // empty string.
                            HashMap arabicTexts = QuranTextUtils.loadArabicLines(context, keys);
                            for (QuranTextUtils.MatchRange hit : hits) {
                                String arabic = (String) arabicTexts.get(QuranTextUtils.verseKey(hit.startIndex, hit.endIndex));
                                if (arabic == null) {
                                    arabic = "";
                                }
                                hit.prefix = arabic;
                            }
                        } else if (translationTable != null && !translationTable.isEmpty()) {
                            HashMap translations = QuranTextUtils.loadLinesFromTable(database, translationTable, keys);
                            for (QuranTextUtils.MatchRange hit : hits) {
                                String translated = (String) translations.get(QuranTextUtils.verseKey(hit.startIndex, hit.endIndex));
                                if (translated == null) {
                                    translated = "";
                                }
                                hit.matchedText = translated;
                            }
                        }
                    }
                }
            } catch (Throwable error) {
                Log.e("QuranSearch", "N-392: search failed on table '" + tableName + "': " + error);
                hits.clear();
                results.pageIndex = 0;
                results.totalCount = 0;
            } finally {
                // Runs on both success and failure; database may still be null here.
                QuranTextUtils.closeDatabase(database);
            }
        }
        // Posted whether the search found hits, found none or failed and was caught.
        activity.uiHandler.post(new SearchResultPoster(this, results));
    }
}

/*
 * Background job that loads the favourites list chosen by `loadType` into the fragment. For type 1
 * it reads favourite rows, fixes their display dates, then queries each referenced ayah range and
 * replaces the description with that Quran text. Types 2 and 3 take favourites from other helpers.
 * onWorkDone then binds the result to the list view only when the fragment is still resumed.
 */
package app.syvetia;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.dua2.SyveTiaAdapter;
import app.homebox.QuoteDatabaseHelper;
import quran.QuranDatabaseHelper;
import app.settings.AsyncCallbackTask;
import app.settings.ReminderSettings;
import app.settings.VerseDatabase;
import app.model.DailyItem;

public final class VerseLoader implements AsyncCallbackTask.TaskCallback {
    public final FavoritesFragment fragment;
    public final int loadType;

    public VerseLoader(FavoritesFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public final void onWorkBackground() {
        // Each branch first assigns an empty list, so `verses` is non-null even if the later load
        // throws.
        int type = loadType;
        // Type 1 reads favourites from tbl_verse through the shared static QuranDatabaseHelper
        // connection, then swaps each description for the Quran text it references.
        if (type == 1) {
            this.fragment.verses = new ArrayList<DailyItem>();
            QuranDatabaseHelper quranDb = new QuranDatabaseHelper(this.fragment.getActivity());
            String tableName = quranDb.getTableName(ReminderSettings.verseIndex);
            // Today and each display date are both parsed with the same "yyyy-MM-dd" format, so
            // only the day is compared, not the time.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            quranDb.verseList = new ArrayList<DailyItem>();
            // QuranDatabaseHelper.database is static and shared, so it is reopened whenever it is null
            // or closed before each query.
            if (QuranDatabaseHelper.database == null || !QuranDatabaseHelper.database.isOpen()) {
                QuranDatabaseHelper.database =
                        quranDb.getWritableDatabase();
            }

            String favoritesQuery =
                    "SELECT * from tbl_verse where isFavorite = '1'" +
                            " " +
                            "ORDER BY date(displayDate) DESC" +
                            " ";
            Cursor favoritesCursor = QuranDatabaseHelper.database.rawQuery(favoritesQuery, (String[]) null);
            quranDb.cursor = favoritesCursor;
            // A query returning zero rows skips the loop and leaves verseList empty.
            if (favoritesCursor != null && favoritesCursor.getCount() > 0) {
                quranDb.cursor.moveToFirst();
                do {
                    quranDb.currentVerse = new DailyItem();
                    Cursor row = quranDb.cursor;
                    quranDb.currentVerse.verseId = row.getString(row.getColumnIndex("verseID"));
                    row = quranDb.cursor;
                    quranDb.currentVerse.title = row.getString(row.getColumnIndex("title"));
                    row = quranDb.cursor;
                    quranDb.currentVerse.description = row.getString(row.getColumnIndex("desc"));
                    row = quranDb.cursor;
                    quranDb.currentVerse.verse = row.getString(row.getColumnIndex("verse"));
                    row = quranDb.cursor;
                    quranDb.currentVerse.favorite = row.getString(row.getColumnIndex("isFavorite"));
                    // Called after `verse` is read, since the loaded Arabic text depends on the
                    // row's fields.
                    quranDb.loadArabicText(quranDb.currentVerse);
                    row = quranDb.cursor;
                    quranDb.currentVerse.displayed = row.getString(row.getColumnIndex("isDisplayed"));

                    try {
                        row = quranDb.cursor;
                        String displayDate = row.getString(row.getColumnIndex("displayDate"));
                        Context context = quranDb.context;
                        // A missing display date shows as "today", just as a date equal to today
                        // does; other dates keep their raw stored string.
                        if (displayDate == null) {
                            quranDb.currentVerse.displayDate = context.getResources().getString(R.string.today);
                        } else if (dateFormat.parse(displayDate).equals(dateFormat.parse(today))) {
                            quranDb.currentVerse.displayDate = context.getResources().getString(R.string.today);
                        } else {
                            row = quranDb.cursor;
                            quranDb.currentVerse.displayDate = row.getString(row.getColumnIndex("displayDate"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    quranDb.verseList.add(quranDb.currentVerse);
                } while (quranDb.cursor.moveToNext());
            }

            // The connection is checked again because the second phase reuses the shared database
            // for its text queries.
            quranDb.cursor.close();
            if (QuranDatabaseHelper.database == null || !QuranDatabaseHelper.database.isOpen()) {
                QuranDatabaseHelper.database =
                        quranDb.getWritableDatabase();
            }

            // Replace each favourite's description with the Quran text of the ayahs it references
            for (int i = 0; i < quranDb.verseList.size(); ++i) {
                DailyItem verse = quranDb.verseList.get(i);
                String verseRef = verse.verse;
                StringBuffer buffer = new StringBuffer("");
                String query;
                // "2:255" queries sura 2, aya 255; "2:1,3,5" uses only the first and last ayahs,
                // aya BETWEEN '1' AND '5'.
                if (verseRef.contains(":")) {
                    String[] parts = verseRef.split(":");
                    String sura = parts[0];
                    String ayat = parts[1];
                    if (ayat.contains(",")) {
                        String[] ayatList = ayat.split(",");
                        query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya BETWEEN '" + ayatList[0] + "' AND '" + ayatList[ayatList.length - 1] + "' ";
                    } else {
                        query = "SELECT * from " + tableName + " where sura = '" + sura + "' AND aya ='" + ayat + "' ";
                    }
                } else {
                    // A reference without a colon queries empty sura and aya values, which leaves
                    // the description as whatever that query returns.
                    query = "SELECT * from " + tableName + " where sura = '' AND aya ='' ";
                }

                if (QuranDatabaseHelper.database == null || !QuranDatabaseHelper.database.isOpen()) {
                    QuranDatabaseHelper.database =
                            quranDb.getWritableDatabase();
                }

                Log.e("strQur", "strQur==> " + query);
                Cursor textCursor = QuranDatabaseHelper.database.rawQuery(query, (String[]) null);
                quranDb.cursor = textCursor;
                // Matching ayah texts are joined with spaces in cursor order; no match gives an
                // empty description.
                if (textCursor != null && textCursor.getCount() > 0) {
                    quranDb.cursor.moveToFirst();
                    do {
                        Cursor row = quranDb.cursor;
                        buffer.append(row.getString(row.getColumnIndex("text")) + " ");
                        row = quranDb.cursor;
                        Log.e("gettext", "gettext==>" + row.getString(row.getColumnIndex("text")));
                    } while (quranDb.cursor.moveToNext());
                }

                quranDb.cursor.close();
                // The trailing space from the last append is removed before storing.
                verse.description = buffer.toString().trim();
                quranDb.verseList.set(i, verse);
            }

            this.fragment.verses = quranDb.verseList;
        } else if (type == 2) {
            this.fragment.verses = new ArrayList<DailyItem>();
            VerseDatabase verseDb = VerseDatabase.getInstance(this.fragment.getActivity());
            verseDb.openDatabase();
            // Opened here before reading, since this instance comes from getInstance.
            this.fragment.verses = verseDb.getFavorites();
        } else if (type == 3) {
            this.fragment.verses = new ArrayList<DailyItem>();
            this.fragment.verses = new QuoteDatabaseHelper(this.fragment.getActivity()).getFavorites();
        }
    }

    @Override
    public final void onWorkDone() {
        FavoritesFragment fragment = this.fragment;
        // A load finishing after the fragment paused is dropped without touching the view; the
        // next resume reloads.
        if (fragment.isResumed()) {
            SyveTiaAdapter adapter = new SyveTiaAdapter(fragment.getActivity(), fragment.verses);
            fragment.verseList.setAdapter(adapter);
        }
    }
}

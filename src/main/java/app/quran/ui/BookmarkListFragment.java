/*
 * Builds the list of noted verses: onResume looks up the translation table for the first language,
 * joins it with tbl_quranText to fetch each verse whose isNote is '1', sorts those rows by sura,
 * groups rows of the same sura under a VerseTexts header loaded by loadSura, and hands the groups
 * to a NotesListAdapter on the expandable list. onCreateView must run first, since onResume uses
 * the list and empty-label views it stores. The fields database and cursor are shared by onResume
 * and loadSura, so each query's cursor and connection are closed before the next one opens.
 */
package app.quran.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import app.audio.download.NotesListAdapter;
import app.host.AppContext;
import app.host.BaseFragment;
import app.model.VerseTexts;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

public class BookmarkListFragment extends BaseFragment {
    /**
     * Working state shared by onResume, loadSura and the comparator; currentRow, currentSura,
     * ayahList and currentAyah are overwritten for each row while the groups are built.
     */
    public String currentSuraId; public VerseTexts currentSura;
    public SQLiteDatabase database; public ExpandableListView listView;
    public ArrayList<Map<String, String>> notesRows; public TextView emptyView;
    public HashMap currentRow; public ArrayList<VerseTexts> suraList;
    public ArrayList<app.model.AyahBookmark> ayahList; public app.model.AyahBookmark currentAyah;
    public Cursor cursor; public Map<String, String> leftRow;
    /**
     * Static, so the adapter in use can be reached without a fragment reference; it is set at the
     * end of a successful onResume and set to null in onPause.
     */
    public Map<String, String> rightRow; public static NotesListAdapter adapter;
    /**
     * Orders note rows by their sura values as integers after trimming, so "9" comes before "10".
     * If either value fails to parse, that one pair falls back to plain string order, where "10"
     * would come before "9". It also stores the two rows being compared in leftRow and rightRow.
     */
    public final class SuraComparator implements Comparator {
        @Override public final int compare(Object lhs, Object rhs) {
            Map left = (Map) lhs; BookmarkListFragment fragment = BookmarkListFragment.this;
            fragment.leftRow = left; fragment.rightRow = (Map) rhs;
            try {
                int leftSura = Integer.parseInt(((String) left.get("sura")).trim());
                int rightSura = Integer.parseInt(fragment.rightRow.get("sura").trim());
                return Integer.compare(leftSura, rightSura);
            } catch (Exception e) { return fragment.leftRow.get("sura").compareTo(fragment.rightRow.get("sura")); }
        }
    }
    /**
     * Inflates the bookmark list layout and keeps the expandable list and the empty-data label in
     * fields for onResume; the label text is set here once, to the no-notes string.
     */
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.SydaTro.IslamicCalFree.R.layout.bookmarklist, container, false);
        ExpandableListView list = (ExpandableListView) view.findViewById(com.SydaTro.IslamicCalFree.R.id.lvexp);
        listView = list;
        TextView empty = (TextView) view.findViewById(com.SydaTro.IslamicCalFree.R.id.lblemptydata);
        emptyView = empty;
        empty.setText(getResources().getString(com.SydaTro.IslamicCalFree.R.string.no_notes));
        return view;
    }
    @Override public final void onResume() {
        super.onResume();
        ThemeViewHelper.applyListTheme(getView(), listView, emptyView);
        PrayerSettings.getInstance(getHostActivity());
        PrayerSettings.loadSettings();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(getHostActivity());
        // The table id for the first language selects a row of tbl_TableList, whose tableName
        // column names the translation table joined below.
        String table = dbHelper.resolveTableForLanguage(QuranSettings.firstLanguageId);
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0); database = db;
        cursor = database.rawQuery("Select * from tbl_TableList where tableID = ?", new String[] {String.valueOf(table)});
        String tableName = "";
        // If several rows match, the loop leaves tableName holding the last one; with no match it
        // stays empty.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                tableName = cursor.getString(cursor.getColumnIndex("tableName"));
            } while (cursor.moveToNext());
        }
        // The label is hidden before loading and is made visible again only when no noted verse is
        // found.
        cursor.close(); database.close(); emptyView.setVisibility(View.GONE);
        // Any exception while loading ends onResume early, closing the database if it is still
        // open; the list then keeps whatever adapter it already had.
        try {
            notesRows = new ArrayList<>();
            new DatabaseHelper(getHostActivity());
            SQLiteDatabase dbc = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0); database = dbc;
            // The join pairs each tbl_quranText row with the translation row of the same rowid and
            // sura, and keeps only rows with isNote '1'; the column aliases become the keys read
            // into each row map below.
            String query = "SELECT tbl_quranText.text as qurantext , tbl_quranText.isBookMarked as isbookmark , tbl_quranText.isNote as isnote , tbl_quranText.Notes as notes , tbl_quranText.isTagged as istag , tbl_quranText.tagID as tagid , tbl_quranText.isAudio as isaudio  , "
                    + tableName + ".indexID as indexID ," + tableName + ".text as text ," + tableName + ".sura as sura ," + tableName + ".aya as aya from tbl_quranText JOIN " + tableName
                    + " on tbl_quranText.rowid = " + tableName + ".rowid Where  tbl_quranText.isNote ='1' AND  " + tableName + ".sura = tbl_quranText.sura";
            Cursor cursor1 = database.rawQuery(query, null); cursor = cursor1;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Each result row becomes a map of strings keyed by the aliases, so the later
                    // steps work from this list after the cursor is closed.
                    currentRow = new HashMap();
                    currentRow.put("indexID", cursor.getString(cursor.getColumnIndex("indexID")));
                    currentRow.put("sura", cursor.getString(cursor.getColumnIndex("sura")));
                    currentRow.put("aya", cursor.getString(cursor.getColumnIndex("aya")));
                    currentRow.put("text", cursor.getString(cursor.getColumnIndex("text")));
                    currentRow.put("qurantext", cursor.getString(cursor.getColumnIndex("qurantext")));
                    currentRow.put("isbookmark", cursor.getString(cursor.getColumnIndex("isbookmark")));
                    currentRow.put("isnote", cursor.getString(cursor.getColumnIndex("isnote")));
                    currentRow.put("notes", cursor.getString(cursor.getColumnIndex("notes")));
                    currentRow.put("istag", cursor.getString(cursor.getColumnIndex("istag")));
                    currentRow.put("tagid", cursor.getString(cursor.getColumnIndex("tagid")));
                    currentRow.put("isaudio", cursor.getString(cursor.getColumnIndex("isaudio")));
                    notesRows.add(currentRow);
                } while (cursor.moveToNext());
            }
            // This close has to come before grouping, because loadSura reassigns the shared
            // database and cursor fields.
            cursor.close(); database.close();
            // Collections.sort is stable, so rows of one sura keep the query's order; the grouping
            // below relies on rows with equal suras being next to each other.
            Collections.sort(notesRows, new SuraComparator());
            // With no notes, the empty label is shown and the list's adapter is cleared.
            if (notesRows.size() <= 0) { emptyView.setVisibility(View.VISIBLE); listView.setAdapter((ExpandableListAdapter) null); return; }
            // An empty currentSuraId means no group has been opened yet.
            suraList = new ArrayList<>(); ayahList = null; currentSuraId = ""; currentSura = new VerseTexts();
            for (int i = 0; i < notesRows.size(); i++) {
                // The loop opens a group on the first row, closes the current group and opens a
                // new one whenever the sura changes, and closes the last group on the final row.
                // For suras 2, 2, 5 it builds two groups: sura 2 with two verses and sura 5 with
                // one. A single row opens and closes one group in the same pass.
                if (currentSuraId.equals("")) {
                    currentSuraId = notesRows.get(i).get("sura"); currentSura = loadSura(currentSuraId);
                    ayahList = new ArrayList<>();
                } else if (!currentSuraId.equals(notesRows.get(i).get("sura"))) {
                    currentSura.bookmarks = ayahList; suraList.add(currentSura);
                    currentSuraId = notesRows.get(i).get("sura"); currentSura = loadSura(currentSuraId);
                    ayahList = new ArrayList<>();
                }
                // Only the verse identifiers, both texts and the note fields go into the
                // AyahBookmark; the bookmark, tag and audio flags stay in the row map only.
                currentAyah = new app.model.AyahBookmark();
                currentAyah.indexId = notesRows.get(i).get("indexID");
                currentAyah.sura = notesRows.get(i).get("sura");
                currentAyah.aya = notesRows.get(i).get("aya");
                currentAyah.text = notesRows.get(i).get("text");
                currentAyah.quranText = notesRows.get(i).get("qurantext");
                currentAyah.isNote = notesRows.get(i).get("isnote");
                currentAyah.notes = notesRows.get(i).get("notes");
                ayahList.add(currentAyah);
                if (i == notesRows.size() - 1) { currentSura.bookmarks = ayahList; suraList.add(currentSura); }
            }
            AppContext host = getHostActivity();
            // The adapter receives the grouped suras, the empty label, the host context and the
            // settings instance.
            NotesListAdapter notesAdapter = new NotesListAdapter();
            notesAdapter.context = host;
            notesAdapter.groups = suraList;
            notesAdapter.emptyView = emptyView;
            notesAdapter.settings = PrayerSettings.getInstance(host);
            PrayerSettings.loadSettings();
            host.getResources();
            adapter = notesAdapter;
            listView.setAdapter(notesAdapter);
        } catch (Exception e) { if (database != null && database.isOpen()) database.close(); }
    }
    /**
     * Clears the static adapter reference when the fragment pauses; the next onResume sets it
     * again.
     */
    @Override public final void onPause() { super.onPause(); adapter = null; }
    /**
     * Opens the database, reads the tbl_sura row whose indexID matches and copies its names and
     * per-language meanings into a new VerseTexts, which is also stored in currentSura. With no
     * matching row it returns that object with nothing filled in; with several matches, the last
     * row's values win. It overwrites the shared database and cursor fields and closes both before
     * returning.
     */
    public final VerseTexts loadSura(String indexID) {
        currentSura = new VerseTexts();
        new DatabaseHelper(getHostActivity());
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        cursor = database.rawQuery("SELECT * from tbl_sura where indexID = ?", new String[] {String.valueOf(indexID)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                currentSura.indexId = indexID;
                currentSura.transliteratedName = cursor.getString(cursor.getColumnIndex("tname"));
                currentSura.englishName = cursor.getString(cursor.getColumnIndex("ename"));
                currentSura.name = cursor.getString(cursor.getColumnIndex("name"));
                currentSura.malayMeaning = cursor.getString(cursor.getColumnIndex("malaymean"));
                currentSura.indonesianMeaning = cursor.getString(cursor.getColumnIndex("indomean"));
                currentSura.banglaMeaning = cursor.getString(cursor.getColumnIndex("banglamean"));
                currentSura.turkishMeaning = cursor.getString(cursor.getColumnIndex("turkishmean"));
                currentSura.frenchMeaning = cursor.getString(cursor.getColumnIndex("frenchmean"));
                currentSura.russianMeaning = cursor.getString(cursor.getColumnIndex("russianmean"));
                currentSura.urduMeaning = cursor.getString(cursor.getColumnIndex("urdumean"));
                currentSura.farsiMeaning = cursor.getString(cursor.getColumnIndex("farsimean"));
                // From here on, each meaning column is read only when getColumnIndex finds it, so
                // a tbl_sura without that column leaves the field null; the columns above are read
                // without that check.
                currentSura.germanMeaning = cursor.getColumnIndex("germanmean") >= 0 ? cursor.getString(cursor.getColumnIndex("germanmean")) : null;
                currentSura.italianMeaning = cursor.getColumnIndex("italianmean") >= 0 ? cursor.getString(cursor.getColumnIndex("italianmean")) : null;
                currentSura.spanishMeaning = cursor.getColumnIndex("spanishmean") >= 0 ? cursor.getString(cursor.getColumnIndex("spanishmean")) : null;
                currentSura.portugueseMeaning = cursor.getColumnIndex("portuguesemean") >= 0 ? cursor.getString(cursor.getColumnIndex("portuguesemean")) : null;
                currentSura.dutchMeaning = cursor.getColumnIndex("dutchmean") >= 0 ? cursor.getString(cursor.getColumnIndex("dutchmean")) : null;
                currentSura.azerbaijaniMeaning = cursor.getColumnIndex("azerbaijanimean") >= 0 ? cursor.getString(cursor.getColumnIndex("azerbaijanimean")) : null;
                currentSura.bosnianMeaning = cursor.getColumnIndex("bosnianmean") >= 0 ? cursor.getString(cursor.getColumnIndex("bosnianmean")) : null;
                currentSura.romanianMeaning = cursor.getColumnIndex("romanianmean") >= 0 ? cursor.getString(cursor.getColumnIndex("romanianmean")) : null;
                currentSura.polishMeaning = cursor.getColumnIndex("polishmean") >= 0 ? cursor.getString(cursor.getColumnIndex("polishmean")) : null;
                currentSura.hindiMeaning = cursor.getColumnIndex("hindimean") >= 0 ? cursor.getString(cursor.getColumnIndex("hindimean")) : null;
                currentSura.malayalamMeaning = cursor.getColumnIndex("malayalammean") >= 0 ? cursor.getString(cursor.getColumnIndex("malayalammean")) : null;
                currentSura.hausaMeaning = cursor.getColumnIndex("hausamean") >= 0 ? cursor.getString(cursor.getColumnIndex("hausamean")) : null;
                currentSura.swahiliMeaning = cursor.getColumnIndex("swahilimean") >= 0 ? cursor.getString(cursor.getColumnIndex("swahilimean")) : null;
                currentSura.tamilMeaning = cursor.getColumnIndex("tamilmean") >= 0 ? cursor.getString(cursor.getColumnIndex("tamilmean")) : null;
                currentSura.teluguMeaning = cursor.getColumnIndex("telugumean") >= 0 ? cursor.getString(cursor.getColumnIndex("telugumean")) : null;
                currentSura.kannadaMeaning = cursor.getColumnIndex("kannadamean") >= 0 ? cursor.getString(cursor.getColumnIndex("kannadamean")) : null;
                currentSura.uzbekMeaning = cursor.getColumnIndex("uzbekmean") >= 0 ? cursor.getString(cursor.getColumnIndex("uzbekmean")) : null;
                currentSura.ukrainianMeaning = cursor.getColumnIndex("ukrainianmean") >= 0 ? cursor.getString(cursor.getColumnIndex("ukrainianmean")) : null;
                currentSura.japaneseMeaning = cursor.getColumnIndex("japanesemean") >= 0 ? cursor.getString(cursor.getColumnIndex("japanesemean")) : null;
                currentSura.koreanMeaning = cursor.getColumnIndex("koreanmean") >= 0 ? cursor.getString(cursor.getColumnIndex("koreanmean")) : null;
                currentSura.thaiMeaning = cursor.getColumnIndex("thaimean") >= 0 ? cursor.getString(cursor.getColumnIndex("thaimean")) : null;
                currentSura.filipinoMeaning = cursor.getColumnIndex("filipinomean") >= 0 ? cursor.getString(cursor.getColumnIndex("filipinomean")) : null;
                currentSura.chineseMeaning = cursor.getColumnIndex("chinesemean") >= 0 ? cursor.getString(cursor.getColumnIndex("chinesemean")) : null;
            } while (cursor.moveToNext());
        }
        cursor.close(); database.close();
        return currentSura;
    }
}

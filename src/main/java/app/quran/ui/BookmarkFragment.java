/*
 * Shows the verses the user has bookmarked, grouped by sura in an expandable list, and rebuilds
 * them on every resume. onResume first finds the translation table for the first language in
 * tbl_TableList. It then joins tbl_quranText with that table on rowid to fetch the bookmarked
 * rows, copies each row into a string map, sorts the maps by sura number and groups neighbouring
 * rows into VerseTexts sections. loadSura fills each section's header. The sections go into a
 * BookmarkAdapter held in a static field that onStop clears. onCreateView must have bound the
 * views before onResume runs, and the cursor, database and currentSura fields are scratch state
 * that loadSura overwrites.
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

import app.audio.download.BookmarkAdapter;
import app.host.AppContext;
import app.host.BaseFragment;
import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class BookmarkFragment extends BaseFragment
{
	public ExpandableListView expandableList;
	public TextView emptyView;
	public Cursor cursor;
	public SQLiteDatabase database;
	/**
	 * Flat list of one map per bookmarked row; it is rebuilt on each resume and keyed by the
	 * column aliases of the join query.
	 */
	public ArrayList<Map<String, String>> bookmarks;
	/**
	 * Written by SuraComparator on every comparison, so they only hold the last pair compared.
	 */
	public Map<String, String> leftRow, rightRow;
	public HashMap currentRow;
	/**
	 * Groups from the last resume that found bookmarks; it is left as it was when none are found
	 * or loading fails.
	 */
	public static ArrayList<VerseTexts> sections;
	public VerseTexts currentSura;
	public ArrayList<AyahBookmark> currentAyahs;
	public AyahBookmark currentAyah;
	/**
	 * Set only when sections exist and reset to null in onStop.
	 */
	public static BookmarkAdapter adapter;

	@Override
	public final void onResume()
	{
		super.onResume();
		ThemeViewHelper.applyListTheme(getView(),expandableList,emptyView);
		// If no tbl_TableList row matches, this stays empty, the join below names no table,
		// rawQuery throws, and the catch block leaves the list as it was.
		String tablename ="";
		PrayerSettings.getInstance(getActivity()).getClass();
		PrayerSettings.loadSettings();
		DatabaseHelper dbhelper = DatabaseHelper.getInstance(getActivity());
		String tableid = dbhelper.resolveTableForLanguage(QuranSettings.firstLanguageId);
		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",null,SQLiteDatabase.OPEN_READWRITE);
		// When several rows match, the loop keeps the tableName of the last one.
		cursor = database.rawQuery("Select * from tbl_TableList where tableID = ?", new String[] { String.valueOf(tableid) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				tablename = cursor.getString(cursor.getColumnIndex("tableName"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
			// Hidden first so that only the no-bookmarks branch makes it visible.
			emptyView.setVisibility(View.GONE);
			emptyView.setText(getResources().getString(R.string.nobookmark));
			bookmarks = new ArrayList<Map<String, String>>();
			DatabaseHelper db = new DatabaseHelper(getActivity());
			String selectquery = "";
			database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",null,SQLiteDatabase.OPEN_READWRITE);
			// Rows pair by rowid, and the sura check also drops pairs whose sura differs;
			// isBookMarked is compared as the text '1'.
			selectquery += "SELECT tbl_quranText.text as qurantext , tbl_quranText.isBookMarked as isbookmark , tbl_quranText.isNote as isnote , tbl_quranText.Notes as notes , tbl_quranText.isTagged as istag , tbl_quranText.tagID as tagid , tbl_quranText.isAudio as isaudio  , "+ tablename + ".indexID as indexID ," + tablename +".text as text ," + tablename +".sura as sura ," + tablename +".aya as aya from tbl_quranText JOIN "+tablename+" on tbl_quranText.rowid = "+tablename+".rowid Where  tbl_quranText.isBookMarked ='1' AND  "+ tablename +".sura = tbl_quranText.sura";
			Cursor cursor1 = null;
			try {
				cursor1 = database.rawQuery(selectquery.toString(), null);
				if (cursor1 != null && cursor1.getCount() > 0) {
					cursor1.moveToFirst();
					do {
						{
							// A new map per row, so each list entry is a separate object.
							currentRow = new HashMap<String, String>();
							currentRow.put("indexID", cursor1.getString(cursor1.getColumnIndex("indexID")));
							currentRow.put("sura", cursor1.getString(cursor1.getColumnIndex("sura")));
							currentRow.put("aya", cursor1.getString(cursor1.getColumnIndex("aya")));
							currentRow.put("text", cursor1.getString(cursor1.getColumnIndex("text")));
							currentRow.put("qurantext", cursor1.getString(cursor1.getColumnIndex("qurantext")));
							currentRow.put("isbookmark", cursor1.getString(cursor1.getColumnIndex("isbookmark")));
							currentRow.put("isnote", cursor1.getString(cursor1.getColumnIndex("isnote")));
							currentRow.put("notes", cursor1.getString(cursor1.getColumnIndex("notes")));
							currentRow.put("istag", cursor1.getString(cursor1.getColumnIndex("istag")));
							currentRow.put("tagid", cursor1.getString(cursor1.getColumnIndex("tagid")));
							currentRow.put("isaudio", cursor1.getString(cursor1.getColumnIndex("isaudio")));
							bookmarks.add(currentRow);
						}
					} while (cursor1.moveToNext());
				}
				if (cursor1 != null)
					cursor1.close();

				// Closed before grouping because loadSura reopens the database and reassigns this
				// shared field once per sura.
				database.close();
				// Sorting makes rows of one sura adjacent, which the grouping loop relies on;
				// Collections.sort is stable, so within a sura the query's order is kept.
				Collections.sort(bookmarks, new SuraComparator());
				if (bookmarks.size() > 0) {
					sections = new ArrayList<VerseTexts>();
					currentAyahs = null;
					currentSura = new VerseTexts();
					// The empty string marks that no group is open yet, which is the case only
					// before the first row.
					String tempSura = "";
					// Example: sorted suras 2, 2, 5. At i=0 a group for 2 opens; i=1 joins it; at
					// i=2 the change closes group 2 with two ayahs and opens 5; at i=2, the last
					// row, group 5 is closed with one ayah, giving two sections.
					for (int i = 0; i < bookmarks.size(); i++) {
						if (tempSura.equals("")) {
							tempSura = bookmarks.get(i).get("sura");
							currentSura = loadSura(tempSura);
							currentAyahs = new ArrayList<AyahBookmark>();
						} else if (!tempSura.equals(bookmarks.get(i).get("sura"))) {
							currentSura.bookmarks = currentAyahs;
							sections.add(currentSura);
							tempSura = bookmarks.get(i).get("sura");
							currentSura = loadSura(tempSura);
							currentAyahs = new ArrayList<AyahBookmark>();
						}
						currentAyah = new AyahBookmark();
						currentAyah.indexID = bookmarks.get(i).get("indexID");
						currentAyah.sura = bookmarks.get(i).get("sura");
						currentAyah.aya = bookmarks.get(i).get("aya");
						currentAyah.text = bookmarks.get(i).get("text");
						currentAyah.quranText = bookmarks.get(i).get("qurantext");
						// read without being stored
						bookmarks.get(i).get("isbookmark");
						currentAyah.isNote = bookmarks.get(i).get("isnote");
						currentAyah.notes = bookmarks.get(i).get("notes");
						// read without being stored
						bookmarks.get(i).get("istag");
						bookmarks.get(i).get("tagid");
						bookmarks.get(i).get("isaudio");
						currentAyahs.add(currentAyah);
						// No later row triggers a close for the final group, so the last row
						// closes it here.
						if (i == bookmarks.size() - 1) {
							currentSura.bookmarks = currentAyahs;
							sections.add(currentSura);
						}
					}

					AppContext activity = getHostActivity();
					// The adapter gets the emptyView, so it can show the empty message itself.
					BookmarkAdapter adapter1 = new BookmarkAdapter();
					adapter1.context = activity;
					adapter1.groups = sections;
					adapter1.emptyView = emptyView;
					activity.getResources();
					adapter1.settings = PrayerSettings.getInstance(activity);
					PrayerSettings.loadSettings();
					// Stored in the static field before it is bound, so it is the same instance
					// onStop later clears.
					adapter = adapter1;
					expandableList.setAdapter(adapter);
				} else {
					// Any exception in the try block skips this branch, so the empty view stays
					// hidden. The list's adapter is cleared, so removed bookmarks don't stay shown.
					emptyView.setVisibility(View.VISIBLE);
					expandableList.setAdapter((ExpandableListAdapter) null);
				}
			} catch (Exception e) {
				// Closes only what is still open; the list keeps whatever adapter it had before
				// this resume.
				if (cursor1 != null && !cursor1.isClosed())
					cursor1.close();
				if (database != null && database.isOpen())
					database.close();
			}
	}
	@Override
	public final void onStop()
	{
		super.onStop();
		// Drops the static reference so the adapter and its context aren't held while stopped.
		adapter = null;
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The returned view holds the list and empty label that onResume uses.
		View v = inflater.inflate(R.layout.bookmarklist, container, false);
		expandableList = (ExpandableListView) v.findViewById(R.id.lvexp);
		emptyView = (TextView) v.findViewById(R.id.lblemptydata);

		return v;
	}
	/**
	 * Orders row maps by the numeric value of their trimmed sura, so "9" comes before "10" where a
	 * text comparison would put "10" first; if either value fails to parse, it falls back to
	 * comparing the raw strings.
	 */
	public final class SuraComparator implements Comparator<Map<String, String>> {
		@Override
		public final int compare(Map<String, String> left, Map<String, String> right) {
			leftRow = left;
			rightRow = right;
			try {
                int x1 = Integer.parseInt(leftRow.get("sura").trim());
                int x2 = Integer.parseInt(rightRow.get("sura").trim());
                return Integer.compare(x1,x2);
			} catch (Exception e) {
				return leftRow.get("sura").compareTo(rightRow.get("sura"));
			}
		}
	}

	/**
	 * Despite the parameter name, onResume passes a sura number, which is matched against
	 * tbl_sura.indexID. It returns a fresh VerseTexts; when no row matches, its fields stay unset,
	 * including indexId. It reassigns the shared currentSura, cursor and database fields and
	 * closes them before returning.
	 */
	public final VerseTexts loadSura(String indexID)
	{
		currentSura = new VerseTexts();
		DatabaseHelper db = new DatabaseHelper(getActivity());
		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",null,SQLiteDatabase.OPEN_READWRITE);
		cursor = database.rawQuery("SELECT * from tbl_sura" + " where indexID = ?", new String[] { String.valueOf(indexID) });
		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do
			{
				currentSura.indexId = indexID;
				// These columns are read without a check, while the later ones are guarded.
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
				// getColumnIndex returns -1 for a missing column, so languages absent from this
				// tbl_sura get null instead of an exception.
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
		cursor.close();
		database.close();
		return currentSura;
	}
}

/*
 * Shows every aya that has a note as an expandable list grouped by sura. On each resume it looks
 * up the translation table for the first language in tbl_TableList, joins tbl_quranText with that
 * table to get the rows flagged isNote '1', copies each row into a string map, sorts the maps by
 * sura number, then walks them to build one SuraInfo per sura with its AyaItem list and gives that
 * list to NotesAdapter. FillSuraDetail reuses the mydatabase and dsMaster fields, so it must not
 * be called while the join cursor is still being read. The static adapter is rebuilt in onResume
 * and cleared in onStop.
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

import androidx.fragment.app.Fragment;

import com.SydaTro.IslamicCalFree.R;

import app.quran.ui2.NotesAdapter;
import model.AyaItem;
import model.SuraInfo;
import app.settings.AppPrefs;
import app.settings.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class NotesFragment extends Fragment {
    /**
     * One map per noted aya from the join query, keyed by the column aliases used there, such as
     * "sura", "text" and "qurantext".
     */
    public ArrayList<Map<String, String>> rows;
    public HashMap currentRow;
    public SQLiteDatabase mydatabase;
    public ExpandableListView listView;
    /**
     * Static, so it is shared by every instance of this fragment; onResume replaces it and onStop
     * sets it to null.
     */
    public static NotesAdapter adapter;
    public Cursor dsMaster;
    public AyaItem currentAya;
    public TextView emptyView;

    /**
     * Scratch fields that SuraComparator overwrites on every comparison.
     */
    public Map<String, String> map1;
    public Map<String, String> map2;
    public ArrayList<SuraInfo> mSuras;
    public ArrayList<AyaItem> mAyas;
    /**
     * Sura of the group being built; the empty string means no group has been started yet.
     */
    public String CurSura;
    public SuraInfo fillSura;

    /**
     * Opens the database and copies the names and translated meanings from the tbl_sura row whose
     * indexID equals suraIndex into a new SuraInfo. If several rows match, the last one's values
     * remain; if none match, the returned SuraInfo has none of these values set. Both the cursor
     * and the database are closed before it returns.
     */
    public SuraInfo FillSuraDetail(String suraIndex){
        fillSura = new SuraInfo();
        DatabaseHelper myDbHelper = new DatabaseHelper(getActivity());

        mydatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        String query = "SELECT * from tbl_sura where indexID = '"+suraIndex+"'";
        dsMaster = mydatabase.rawQuery(query, null);

        if (dsMaster != null && dsMaster.getCount() > 0) {

            dsMaster.moveToFirst();

            do {
                fillSura.setSuraLang(suraIndex);
                fillSura.setSuraTName(dsMaster.getString(dsMaster.getColumnIndex("tname")));
                fillSura.setSuraEName(dsMaster.getString(dsMaster.getColumnIndex("ename")));
                fillSura.setSuraName(dsMaster.getString(dsMaster.getColumnIndex("name")));
                fillSura.setSuraMeanMalay(dsMaster.getString(dsMaster.getColumnIndex("malaymean")));
                fillSura.setSuraMeanIndo(dsMaster.getString(dsMaster.getColumnIndex("indomean")));
                fillSura.setSuraMeanBangla(dsMaster.getString(dsMaster.getColumnIndex("banglamean")));
                fillSura.setSuraMeanTurkish(dsMaster.getString(dsMaster.getColumnIndex("turkishmean")));
                fillSura.setSuraMeanFrench(dsMaster.getString(dsMaster.getColumnIndex("frenchmean")));
                fillSura.setSuraMeanRussian(dsMaster.getString(dsMaster.getColumnIndex("russianmean")));
                fillSura.setSuraMeanUrdu(dsMaster.getString(dsMaster.getColumnIndex("urdumean")));
                fillSura.setSuraMeanfarsi(dsMaster.getString(dsMaster.getColumnIndex("farsimean")));

            } while (dsMaster.moveToNext());
        }

        dsMaster.close();
        mydatabase.close();

        return fillSura;

    }

    /**
     * Only inflates the layout and keeps the list and empty-text views; onResume fills the list
     * and uses both views, so it depends on this having run first.
     */
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bookmarklist, container, false);
        System.gc();

        listView = (ExpandableListView) v.findViewById(R.id.lvexp);
        emptyView = (TextView) v.findViewById(R.id.lblemptydata);
        emptyView.setText(getResources().getString(R.string.no_notes));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppPrefs appPreferences = AppPrefs.getInstance(getActivity());
        appPreferences.loadSettings();

        String tblQT1 = "";

        mydatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);
        Cursor drTrans;
        // The translation table name comes from tbl_TableList for the first language. If nothing
        // matches, tblQT1 stays empty, the join query below fails, and the catch closes the
        // database and shows the empty view.
        String query = "Select * from tbl_TableList where tableID = '"+AppPrefs.firstLanguageId+"'";

        drTrans = mydatabase.rawQuery(query, null);

        if (drTrans != null && drTrans.getCount() > 0) {

            drTrans.moveToFirst();

            // If more than one row matches the language id, the last tableName wins.
            do {
                tblQT1 = drTrans.getString(drTrans.getColumnIndex("tableName"));
            } while (drTrans.moveToNext());

        }

        drTrans.close();
        mydatabase.close();

        // Hidden first; it is shown again only when no noted ayas are found or an exception is
        // caught.
        emptyView.setVisibility(View.GONE);

        try {

            rows = new ArrayList<Map<String, String>>();

            DatabaseHelper myDbHelper = new DatabaseHelper(getActivity());

            mydatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                    null,
                    SQLiteDatabase.OPEN_READWRITE);

            // The two tables are paired row by row through rowid, and the sura condition keeps
            // only pairs whose sura also agrees. The aliases separate the two texts: qurantext
            // comes from tbl_quranText and text comes from the translation table.
            String q = "SELECT tbl_quranText.text as qurantext , tbl_quranText.isBookMarked as isbookmark , " +
                    "tbl_quranText.isNote as isnote , tbl_quranText.Notes as notes , " +
                    "tbl_quranText.isTagged as istag , tbl_quranText.tagID as tagid , tbl_quranText.isAudio as isaudio  ,"
                    + " "
                    + tblQT1 + ".indexID as indexID ," + "" + tblQT1 + ".text as text ," +
                    "" + tblQT1 + ".sura as sura ," +
                    "" + tblQT1 + ".aya as aya from tbl_quranText JOIN " + tblQT1 + " on tbl_quranText.rowid = " + tblQT1 + "" +
                    ".rowid Where  tbl_quranText.isNote ='1' " +
                    "AND  " + tblQT1 + ".sura = tbl_quranText.sura";

            String query1 = q;
            dsMaster = mydatabase.rawQuery(query1, null);

            // With no matching rows, rows stays empty and the else branch below shows the empty
            // view.
            if (dsMaster != null && dsMaster.getCount() > 0) {

                dsMaster.moveToFirst();

                do {
                    currentRow = new HashMap();

                    currentRow.put("indexID", dsMaster.getString(dsMaster.getColumnIndex("indexID")));
                    currentRow.put("sura", dsMaster.getString(dsMaster.getColumnIndex("sura")));
                    currentRow.put("aya", dsMaster.getString(dsMaster.getColumnIndex("aya")));
                    currentRow.put("text", dsMaster.getString(dsMaster.getColumnIndex("text")));
                    currentRow.put("qurantext", dsMaster.getString(dsMaster.getColumnIndex("qurantext")));
                    currentRow.put("isbookmark", dsMaster.getString(dsMaster.getColumnIndex("isbookmark")));
                    currentRow.put("isnote", dsMaster.getString(dsMaster.getColumnIndex("isnote")));
                    currentRow.put("notes", dsMaster.getString(dsMaster.getColumnIndex("notes")));
                    currentRow.put("istag", dsMaster.getString(dsMaster.getColumnIndex("istag")));
                    currentRow.put("tagid", dsMaster.getString(dsMaster.getColumnIndex("tagid")));
                    currentRow.put("isaudio", dsMaster.getString(dsMaster.getColumnIndex("isaudio")));

                    rows.add(currentRow);

                } while (dsMaster.moveToNext());

            }

            dsMaster.close();
            mydatabase.close();

            // Sorting by sura brings each sura's notes next to each other, which the grouping loop
            // below depends on. The keys are compared as numbers, so suras appear in numeric order.
            Collections.sort(rows, new SuraComparator());


            // Example with sorted suras 2, 2, 5: row 0 starts group 2, row 1 joins it, row 2 has a
            // different sura so group 2 is closed with two ayas and group 5 is started, and
            // because row 2 is also the last row group 5 is closed with one aya, giving two
            // SuraInfo entries.
            if (rows.size() > 0) {
                mSuras = new ArrayList<SuraInfo>();
                mAyas = null;
                CurSura = "";
                fillSura = new SuraInfo();
                // Group the sorted rows by sura, each sura holding its noted ayas
                for (int i = 0; i < rows.size(); i++) {

                    if (CurSura.equals("")) {
                        CurSura = rows.get(i).get("sura");
                        fillSura = FillSuraDetail(CurSura);
                        mAyas = new ArrayList<AyaItem>();

                    } else if (!CurSura.equals(rows.get(i).get("sura"))) {
                        fillSura.setSuraAyas(mAyas);
                        mSuras.add(fillSura);

                        CurSura = rows.get(i).get("sura");
                        fillSura = FillSuraDetail(CurSura);
                        mAyas = new ArrayList<AyaItem>();
                    }

                    currentAya = new AyaItem();

                    currentAya.setAyaID(rows.get(i).get("indexID"));
                    currentAya.setAyaSura(rows.get(i).get("sura"));
                    currentAya.setAyaAya(rows.get(i).get("aya"));
                    currentAya.setAyaTrans(rows.get(i).get("text"));
                    currentAya.setAyaText(rows.get(i).get("qurantext"));
                    currentAya.setAyaIsBookmark(rows.get(i).get("isbookmark"));
                    currentAya.setAyaIsNote(rows.get(i).get("isnote"));
                    currentAya.setAyaNote(rows.get(i).get("notes"));
                    currentAya.setAyaIsTagged(rows.get(i).get("istag"));
                    currentAya.setAyaTagIds(rows.get(i).get("tagid"));
                    currentAya.setAyaIsOffline(rows.get(i).get("isaudio"));

                    mAyas.add(currentAya);

                    // No later row can close the final group, so the last row closes it here.
                    if (i == rows.size() - 1) {
                        fillSura.setSuraAyas(mAyas);
                        mSuras.add(fillSura);
                    }
                }

                adapter = new NotesAdapter(getActivity(),
                        mSuras,emptyView);

                listView.setAdapter(adapter);

            } else {
                emptyView.setVisibility(View.VISIBLE);
                // Clears any adapter left from an earlier resume so old notes disappear.
                listView.setAdapter((ExpandableListAdapter) null);
            }


        } catch (Exception ex) {
            // Any failure here, such as invalid SQL from an empty table name or a non-numeric sura
            // inside the sort, closes the database if it is still open and shows the empty view;
            // the list keeps whatever adapter it already had.
            if (mydatabase != null && mydatabase.isOpen()) mydatabase.close();
            emptyView.setVisibility(View.VISIBLE);
          
        }
    }

    /**
     * Orders the row maps by the numeric value of their "sura" string. A row with a null sura
     * throws an exception inside the sort.
     */
    public class SuraComparator  implements Comparator {

        /**
         * Parsing to int gives numeric order, so "9" comes before "10", which a plain string
         * comparison would reverse. A non-numeric sura throws NumberFormatException out of the
         * sort.
         */
        public int compare(Object item1, Object item2) {
            int result = 0;

            map1 = (Map<String, String>) item1;
            map2 = (Map<String, String>) item2;


            result = Integer.compare(Integer.parseInt(map1.get("sura")), Integer.parseInt(map2.get("sura")));

            return result;

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the static reference to the adapter; the next onResume builds a fresh one.
        adapter = null;
    }
}

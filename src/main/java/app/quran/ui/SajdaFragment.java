/*
 * Shows the rows of tbl_sajdas in a list, marking which of them belong to a sura that has no aya
 * with a given flag column set to '0'. onResume reads every tbl_sajdas row into the static
 * AppPrefs.ayaItems list, collects in mMissingSuras each item's sura for which tbl_quranText has
 * no row with the column named by AppPrefs.downloadPrefKey equal to '0', then sets hasFound on
 * each item whose sura is in that list. The finished list goes to SajdaListAdapter. The database
 * handle and loop index mPos are static fields that this work reassigns.
 */
package app.quran.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SydaTro.IslamicCalFree.R;

import app.quran.ui2.SajdaListAdapter;
import model.SajdaItem;
import app.settings.AppPrefs;

import java.util.ArrayList;

public class SajdaFragment extends Fragment {
    public ListView mSurahList;

    /**
     * Static, so every instance of this fragment opens and closes the same field.
     */
    public static SQLiteDatabase mydatabase;
    public SajdaItem mThisItems;
    public Boolean mHasFound = Boolean.FALSE;
    public static int mPos;
    public ArrayList<String> mMissingSuras;
    public Cursor dsMaster;

    /**
     * Inflates the layout, keeps the list view for onResume, and shows the description text
     * prefixed with an asterisk.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.quransajdas, container, false);
        System.gc();
        mSurahList = (ListView) v.findViewById(R.id.lvquransurah);

        TextView descText = (TextView) v.findViewById(R.id.lblTabHadith);
        descText.setText("*"+getResources().getString(R.string.sajdanote));

        AppPrefs appSettings = AppPrefs.getInstance(getActivity());
        appSettings.loadSettings();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        DatabaseHelper myDbHelper = new DatabaseHelper(getActivity());

        mydatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        // A fresh list on every resume keeps items from being added twice when the fragment
        // resumes again.
        AppPrefs.ayaItems = new ArrayList<SajdaItem>();

        String query = "SELECT * from tbl_sajdas";
        dsMaster = mydatabase.rawQuery(query, null);

        if (dsMaster != null && dsMaster.getCount() > 0) {

            dsMaster.moveToFirst();

            do {
                mThisItems = new SajdaItem();
                mThisItems.setID(dsMaster.getString(dsMaster.getColumnIndex("indexID")));
                mThisItems.setAyas(dsMaster.getString(dsMaster.getColumnIndex("ayas")));
                mThisItems.setSura(dsMaster.getString(dsMaster.getColumnIndex("sura")));
                mThisItems.setIsRed(dsMaster.getString(dsMaster.getColumnIndex("isRed")));
                // The tbl_sajdas columns named after tables hold the Arabic, English and Urdu
                // texts for the item.
                mThisItems.setQuranText(dsMaster.getString(dsMaster.getColumnIndex("tbl_quranText")));
                mThisItems.setEnglishText(dsMaster.getString(dsMaster.getColumnIndex("tbl_en_sahih")));
                mThisItems.setUrduText(dsMaster.getString(dsMaster.getColumnIndex("tbl_ur_jalandhry")));
                AppPrefs.ayaItems.add(mThisItems);
            } while (dsMaster.moveToNext());


        }

        dsMaster.close();
        mydatabase.close();

        mMissingSuras = null;
        mMissingSuras = new ArrayList<String>();
        mPos = 0;

        mydatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        // Collect the suras that have no aya with the flag column set to '0'
        for (mPos = 0; mPos < AppPrefs.ayaItems.size(); mPos++) {
            mThisItems = new SajdaItem();
            mThisItems = AppPrefs.ayaItems.get(mPos);

            // A count of zero means no aya of that sura has the flag set to '0', which is also the
            // case when tbl_quranText has no rows for the sura at all. If two items share a sura,
            // that sura is added to the list twice.
            String query1 = "Select sura from tbl_quranText where "
                    + AppPrefs.downloadPrefKey + " = '0' and sura = '" + mThisItems.getSura() + "'";
            dsMaster = mydatabase.rawQuery(query1, null);
            dsMaster.moveToFirst();

            int count = dsMaster.getCount();
            dsMaster.close();

            if (count == 0) {
                mMissingSuras.add(mThisItems.getSura());
            }
        }

        mydatabase.close();

        mydatabase = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        // Example: items for suras 7 and 13 with mMissingSuras ["13"] give item 7 hasFound false
        // and item 13 hasFound true. The inner loop stops at the first match, so duplicate entries
        // in mMissingSuras change nothing.
        for (mPos = 0; mPos < AppPrefs.ayaItems.size(); mPos++) {
            mHasFound = Boolean.FALSE;
            mThisItems = new SajdaItem();
            mThisItems = AppPrefs.ayaItems.get(mPos);

            for (int i = 0; i < mMissingSuras.size(); i++) {
                if (mMissingSuras.get(i).equals(mThisItems.getSura())) {
                    mHasFound = Boolean.TRUE;
                    break;
                }
            }
            mThisItems.setHasFound(mHasFound);
            AppPrefs.ayaItems.set(mPos, mThisItems);
        }

        mydatabase.close();

        ListView mList = mSurahList;

        SajdaListAdapter adptSure = new SajdaListAdapter(getActivity(), AppPrefs.ayaItems);

        mList.setAdapter(adptSure);
        // Forces the visible rows to redraw with the new adapter's data.
        mList.invalidateViews();
    }
}

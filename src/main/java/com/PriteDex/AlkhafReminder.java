/*
 * Loads every row of tbl_sura from the on-device Quran database into AppPrefs.suraList, then marks
 * each sura as flagged when tbl_quranText holds no row for it whose column named by
 * AppPrefs.downloadPrefKey equals '0'. The database is opened and closed once for the load pass
 * and once for the count pass. Only after every item has its flagged value does it show a yes/no
 * dialog, handing control to OpenSurahClick or FinishReminderClick along with this activity.
 * suraIndex and database are static, so all instances share them.
 */
package com.PriteDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.settings2.FinishReminderClick;
import app.settings2.OpenSurahClick;
import model.SuraItem;
import quran.QuranDatabaseHelper;
import app.settings.AppPrefs;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

/**
 * Builds the shared sura list from tbl_sura, sets each item's flagged state, then asks the user
 * whether to open the surah. AppPrefs.suraList is replaced on every create.
 */
public class AlkhafReminder extends Activity {
    public SuraItem currentSura;
    /**
     * Static loop counter reused by both passes over suraList, so it ends equal to the list size.
     */
    public static int suraIndex;
    public Cursor cursor;
    public static SQLiteDatabase database;

    public Boolean flag = false;
    /**
     * Holds the indexId of each sura whose count query returned no rows; rebuilt on every create.
     */
    public ArrayList<String> zeroSuraIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alkhafreminder);


        // The helper instance is not kept; only its construction runs here.
        new QuranDatabaseHelper(AlkhafReminder.this);
        // Runs before the count queries below, which read AppPrefs.downloadPrefKey.
        AppPrefs.getInstance(AlkhafReminder.this).loadSettings();
        database = SQLiteDatabase
                .openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // A fresh list replaces whatever an earlier create stored, so repeated launches do not
        // append duplicates.
        AppPrefs.suraList = new ArrayList<>();
        cursor = database.rawQuery("SELECT * from tbl_sura", null);
        // An empty tbl_sura leaves suraList empty, and both later loops then do nothing.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                currentSura = new SuraItem();
                currentSura.indexId = cursor.getString(cursor.getColumnIndex("indexID"));
                currentSura.ayas = cursor.getString(cursor.getColumnIndex("ayas"));
                currentSura.start = cursor.getString(cursor.getColumnIndex("start"));
                currentSura.name = cursor.getString(cursor.getColumnIndex("name"));
                currentSura.tname = cursor.getString(cursor.getColumnIndex("tname"));
                currentSura.ename = cursor.getString(cursor.getColumnIndex("ename"));
                currentSura.malaymean = cursor.getString(cursor.getColumnIndex("malaymean"));
                currentSura.indomean = cursor.getString(cursor.getColumnIndex("indomean"));
                currentSura.banglamean = cursor.getString(cursor.getColumnIndex("banglamean"));

                currentSura.turkishmean = cursor.getString(cursor.getColumnIndex("turkishmean"));
                currentSura.frenchmean = cursor.getString(cursor.getColumnIndex("frenchmean"));
                currentSura.russianmean = cursor.getString(cursor.getColumnIndex("russianmean"));
                currentSura.urdumean = cursor.getString(cursor.getColumnIndex("urdumean"));
                currentSura.farsimean = cursor.getString(cursor.getColumnIndex("farsimean"));


                currentSura.type = cursor.getString(cursor.getColumnIndex("type"));
                currentSura.order = cursor.getString(cursor.getColumnIndex("order"));
                currentSura.rukus = cursor.getString(cursor.getColumnIndex("rukus"));
                currentSura.suras_Id = cursor.getString(cursor.getColumnIndex("suras_Id"));

                currentSura.tbl_quranText = cursor.getString(cursor.getColumnIndex("tbl_quranText"));
                currentSura.tbl_en_sahih = cursor.getString(cursor.getColumnIndex("tbl_en_sahih"));
                currentSura.tbl_ur_jalandhry = cursor.getString(cursor.getColumnIndex("tbl_ur_jalandhry"));

                // Items are added in the order the query returns rows, and later passes address
                // them by that position.
                AppPrefs.suraList.add(currentSura);


            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        String query;

        zeroSuraIds = null;
        zeroSuraIds = new ArrayList<String>();

        database = SQLiteDatabase
                .openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        for (suraIndex = 0; suraIndex < AppPrefs.suraList.size(); suraIndex++) {
            currentSura = new SuraItem();
            currentSura = AppPrefs.suraList.get(suraIndex);

            // For an indexId of "18", this counts the rows of sura '18' whose downloadPrefKey
            // column is '0'. The column name is pasted straight into the SQL text.
            query = "Select sura from tbl_quranText where " + AppPrefs.downloadPrefKey + " = '0' and sura = '" + currentSura.indexId + "'";


            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();

                int totalCount;

                // Only the row count matters here; the returned values are never read.
                totalCount = cursor.getCount();
                cursor.close();

                // A count of zero puts this id in the list, and the next pass then sets flagged to
                // true.
                if (totalCount == 0) {
                    zeroSuraIds.add(currentSura.indexId);
                }
            }
        }
        database.close();


        // Second pass: each sura is checked against zeroSuraIds by a linear string comparison, and
        // the first match ends the search.
        for (suraIndex = 0; suraIndex < AppPrefs.suraList.size(); suraIndex++) {
            // Reset on each item so a match for one sura does not carry over to the next.
            flag = false;
            currentSura = new SuraItem();
            currentSura = AppPrefs.suraList.get(suraIndex);

            for (int i = 0; i < zeroSuraIds.size(); i++) {
                if (zeroSuraIds.get(i).equals(currentSura.indexId)) {
                    flag = true;
                    break;
                }
            }
            currentSura.flagged = flag;
            AppPrefs.suraList.set(suraIndex, currentSura);
        }

        String text = getResources().getString(R.string.str_alkahf);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AlkhafReminder.this);


        alertDialog.setMessage(text);


        // Yes hands this activity to OpenSurahClick, and No hands it to FinishReminderClick.
        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new OpenSurahClick(AlkhafReminder.this));

        alertDialog.setNegativeButton(getResources().getString(R.string.no), new FinishReminderClick(AlkhafReminder.this));
        alertDialog.show();

    }


}

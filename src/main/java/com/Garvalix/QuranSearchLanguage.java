/*
 * Lists the translation tables stored in the QuranDB database and saves a search-language choice.
 * onCreate opens the database, copies each row of tbl_TableList, ordered by language, into a
 * FlaggedItem, closes the cursor and database, and hands the list to a TranslationListAdapter.
 * Done stores QuranSettings.currentSearchLanguageId under "searchlanguageid" and finishes; Cancel
 * and back reload settings and finish without writing. A storage permission request with code 5000
 * is also handled, and a refusal is recorded in PrayerSettings.
 */
package com.Garvalix;

import app.audio.download.TranslationListAdapter;
import app.quran.ui.DatabaseHelper;
import app.model.FlaggedItem;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public class QuranSearchLanguage extends Activity implements View.OnClickListener {

    /**
     * Fields shared by onCreate and the click handler; the database and cursor are closed before
     * onCreate returns.
     */
    public QuranSettings settings;
    public ListView languageList;
    public ArrayList<FlaggedItem> languages;
    public SQLiteDatabase database;
    public Cursor tableCursor;
    public Button cancelButton, doneButton;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onActivityResult(int request_code ,int result_code,Intent data) {
        super.onActivityResult(request_code, result_code, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translangauage);
        PrayerSettings.getInstance(getApplicationContext()).loadSettings();
        settings = QuranSettings.getInstance(this);
        settings.loadSettings();

        languageList = (ListView)findViewById(R.id.lvLanguage);
        TextView description = (TextView)findViewById(R.id.name_description_description);
        // The description text and its scroll container are both hidden.
        description.setVisibility(View.GONE);
        ScrollView descScv = (ScrollView)findViewById(R.id.svdescription);
        descScv.setVisibility(View.GONE);
        RelativeLayout download = (RelativeLayout)findViewById(R.id.rldownload);

        TextView percentage = (TextView)findViewById(R.id.lblprecentage);
        TextView lblaya = (TextView)findViewById(R.id.lbltotalaya);
        ProgressBar progressDownload = (ProgressBar)findViewById(R.id.pb_downloading);

        cancelButton = (Button)findViewById(R.id.btncancel);
        doneButton = (Button)findViewById(R.id.btndone);

        new DatabaseHelper(this);
        languages =  new ArrayList<>();
        // Opened read-write from an absolute path in the app's databases folder.
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // Sorted by the language column, so the list shows in that order.
        tableCursor = database.rawQuery("Select * from tbl_TableList ORDER BY language", null);
        // A null or empty cursor skips the loop and leaves the list empty; moveToFirst is needed
        // because the do-while reads before it advances.
        if (tableCursor != null && tableCursor.getCount() > 0) {
            tableCursor.moveToFirst();
            do {
                FlaggedItem translation = new FlaggedItem();
                translation.tableId = tableCursor.getString(tableCursor.getColumnIndex("tableID"));
                translation.tableName = tableCursor.getString(tableCursor.getColumnIndex("tableName"));
                translation.languageShort = tableCursor.getString(tableCursor.getColumnIndex("languageShort"));
                translation.translator = tableCursor.getString(tableCursor.getColumnIndex("translator"));
                translation.language = tableCursor.getString(tableCursor.getColumnIndex("language"));
                tableCursor.getString(tableCursor.getColumnIndex("audio"));
                tableCursor.getString(tableCursor.getColumnIndex("isSelected"));
                // Kept as the raw string from the column, not converted to a boolean.
                translation.isDownloaded = tableCursor.getString(tableCursor.getColumnIndex("isDownloaded"));
                tableCursor.getString(tableCursor.getColumnIndex("isSelectedVerse"));
                // Every row starts unflagged.
                translation.flagged = false;
                languages.add(translation);
            } while (tableCursor.moveToNext());
        }
        tableCursor.getCount();
        // The cursor and database are closed once the rows are copied; the adapter only holds the
        // FlaggedItem list.
        tableCursor.close();
        database.close();
        settings = QuranSettings.getInstance(this);
        settings.loadSettings();
        TranslationListAdapter adapter = new TranslationListAdapter();
        // Starts with an empty filter and no callback; the adapter gets this activity, the rows
        // and an inflater.
        adapter.filterText = "";
        adapter.callback = null;
        adapter.context = this;
        adapter.translations = languages;
        adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        QuranSettings.getInstance(this);
        PrayerSettings.getInstance(this).loadSettings();
        languageList.setAdapter(adapter);
        languageList.invalidateViews();

        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    public final void onBackPressed() {
        settings.loadSettings();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Compares view ids, so only these two buttons lead anywhere; any other view is ignored.
        if (view.getId()== cancelButton.getId()){
            settings.loadSettings();
            finish();
        } else if (view.getId()==doneButton.getId()) {
            // Stores whatever the static currentSearchLanguageId holds at click time, then reloads
            // settings so they reflect the write.
            settings.putString("searchlanguageid", QuranSettings.currentSearchLanguageId);
            settings.loadSettings();
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers request 5000, the code requestStoragePermission uses.
        if (requestCode != 5000) {
            return;
        }
        // An empty result array falls through and is
        // recorded as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
        PrayerSettings.settingsEditor.apply();
    }

    public final boolean hasStoragePermission() {
        // Delegates to AppUtils; this activity does no checking of its own.
        return app.settings.AppUtils.hasStoragePermission(this);
    }

    /** Asks for the storage permission that hasStoragePermission checks, as request 5000. */
    public final void requestStoragePermission() {
        // Android 13 and up asks for READ_MEDIA_AUDIO, Android 11 and 12 for
        // READ_EXTERNAL_STORAGE, and earlier versions for WRITE_EXTERNAL_STORAGE.
        String permission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO"
                : android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? android.Manifest.permission.READ_EXTERNAL_STORAGE
                : android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, 5000);
    }
}

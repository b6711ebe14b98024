/*
 * Shows a list of translation tables read from tbl_TableList, headed by a "no translation" entry,
 * through TranslationListAdapter. The public static selectedTableId is seeded from the saved
 * "varseindex" value (default "54") in onCreate. Done writes its current value back to
 * preferences, and Cancel and Back finish without saving. Because it is static, code outside this
 * class can change it before Done is pressed. A denied storage permission is remembered in
 * PrayerSettings.
 */
package com.Melletix;

import app.quran.ui.DatabaseHelper;

import dramerex.BuilderDebugLog;

import android.app.Activity;
import android.content.Context;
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

import app.syvetia.TranslationListAdapter;
import app.model.FlaggedItem;

import app.settings3.AppSettings;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public class versetransLanguage extends Activity implements View.OnClickListener {

    /**
     * Seeded in onCreate and persisted under "varseindex" when Done is pressed.
     */
    public static String selectedTableId = "";
    public Button cancelButton, doneButton;
    public ListView languageList;
    public Cursor tableCursor;
    public QuranSettings userPrefs;
    public AppSettings settings;
    public ArrayList<FlaggedItem> tableItems;
    public SQLiteDatabase quranDb;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onBackPressed() {
        // Reloads QuranSettings before finishing; nothing is saved.
        userPrefs.loadSettings();
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == cancelButton.getId()) {
            finish();
        } else if (view.getId() == doneButton.getId()) {
            BuilderDebugLog.debug(new StringBuilder("dddd==> "), selectedTableId, "TABLEID");
            // The value is saved, the user-picked flag is set and committed synchronously, and
            // settings are reloaded so the static fields reflect the new choice before finishing.
            settings.saveString("varseindex", selectedTableId);
            AppSettings.prefsEditor.putBoolean("verseLangPickedByUser", true);
            AppSettings.prefsEditor.commit();
            settings.loadSettings();
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translangauage);
        userPrefs = QuranSettings.getInstance(this);
        userPrefs.loadSettings();

        // Both values come from stored strings, and a non-numeric string throws here. The parsed
        // positions are only printed.
        int selectedRecitationPosition = Integer.parseInt(
                QuranSettings.prefs.getString("recitationpos", "0"));

        int selectedLanguagePosition = Integer.parseInt(
                QuranSettings.prefs.getString("strSelectArabicEnglish", "0"));

        System.out.println("SELECTED POSITION >>> DDww " + selectedRecitationPosition);
        System.out.println("SELECTED POSITION >>> DD " + selectedLanguagePosition);
        settings = AppSettings.getInstance(this);
        settings.loadSettings();
        PrayerSettings.getInstance(getApplicationContext()).loadSettings();
        languageList = findViewById(R.id.lvLanguage);

        TextView descriptionLabel = findViewById(R.id.name_description_description);
        descriptionLabel.setVisibility(View.GONE);

        ScrollView descriptionScroll = findViewById(R.id.svdescription);
        descriptionScroll.setVisibility(View.GONE);

        // Uses "54" when no table id has been saved yet.
        versetransLanguage.selectedTableId = AppSettings.prefs.getString("varseindex", "54");

        RelativeLayout downloadLayout = findViewById(R.id.rldownload);
        TextView percentageText = findViewById(R.id.lblprecentage);
        TextView totalVersesText = findViewById(R.id.lbltotalaya);
        ProgressBar progressBar = findViewById(R.id.pb_downloading);
        cancelButton = findViewById(R.id.btncancel);
        doneButton = findViewById(R.id.btndone);
        DatabaseHelper tableNamesDb = new DatabaseHelper(this);
        tableItems = new ArrayList<>();
        FlaggedItem tableItem = new FlaggedItem();
        FlaggedItem noTranslationItem = new FlaggedItem();
        // Item 0 of the list is always this entry; table rows follow.
        noTranslationItem.tableName = getResources().getString(R.string.notranslation);
        // The "no translation" entry's selected flag is the inverse of QuranSettings.isShowVerseText;
        // every table row starts unselected.
        if (QuranSettings.isShowVerseText) {
            noTranslationItem.selected = false;
        } else {
            noTranslationItem.selected = true;
        }
        tableItems.add(noTranslationItem);
        this.quranDb = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                null, SQLiteDatabase.OPEN_READWRITE);
        // Rows are sorted by the language column, so list positions after 0 follow that order.
        tableCursor = quranDb.rawQuery("Select * from tbl_TableList ORDER BY language", null);
        // A null or empty cursor leaves only the "no translation" entry.
        if (tableCursor != null && tableCursor.getCount() > 0) {
            tableCursor.moveToFirst();

            do {
                // A fresh item per row; every table row starts unselected.
                tableItem = new FlaggedItem();
                tableItem.tableId = tableCursor.getString(tableCursor.getColumnIndex("tableID"));
                tableItem.tableName = tableCursor.getString(tableCursor.getColumnIndex("tableName"));
                tableItem.languageShort = tableCursor.getString(tableCursor.getColumnIndex("languageShort"));
                tableItem.translatorName = tableCursor.getString(tableCursor.getColumnIndex("translator"));
                tableItem.languageName = tableCursor.getString(tableCursor.getColumnIndex("language"));
                tableCursor.getString(tableCursor.getColumnIndex("audio"));
                tableCursor.getString(tableCursor.getColumnIndex("isSelected"));
                tableItem.downloaded = tableCursor.getString(tableCursor.getColumnIndex("isDownloaded"));
                tableCursor.getString(tableCursor.getColumnIndex("isSelectedVerse"));
                tableItem.selected = false;
                tableItems.add(tableItem);
            } while (tableCursor.moveToNext());
        }
        tableCursor.getCount();

        // The cursor and database are closed before the adapter is built, since each item holds
        // its own copied strings.
        tableCursor.close();
        quranDb.close();
        userPrefs = QuranSettings.getInstance(this);
        userPrefs.loadSettings();
        TranslationListAdapter adapter = new TranslationListAdapter();
        // The adapter is wired field by field and starts with an empty selected id.
        adapter.selectedTableId = "";
        adapter.activity = this;
        adapter.translations = tableItems;
        adapter.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.preferences = QuranSettings.getInstance(this);
        AppSettings.getInstance(this);
        languageList.setAdapter(adapter);
        languageList.invalidateViews();
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5000: {
                // For request 5000, an empty result or a denial stores "keyIsStorageDeny" as true
                // with an asynchronous apply; a grant does nothing and other request codes are
                // ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
                    PrayerSettings.settingsEditor.apply();
                }
                return;
            }
        }
    }
}

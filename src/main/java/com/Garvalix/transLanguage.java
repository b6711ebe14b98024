/*
 * Shows a screen for picking Quran translations: it lists two fixed toggles (hide Arabic, no
 * translation) followed by every row of tbl_TableList from the local QuranDB database, after
 * patching that table. Picks are read from the static QuranSettings.selectedTables; the Done
 * button turns the first one or two of them into the languagefirstid and languagesecondid prefs
 * and clears the Arabic-English or Arabic-Urdu flags that no longer match. Cancel and Back reload
 * settings and close without writing the selection.
 */
package com.Garvalix;

import app.audio.download.LanguageAdapter;
import app.model.FlaggedItem;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.quran.ui.DatabaseHelper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

public class transLanguage extends Activity implements View.OnClickListener {
    public Button btnCancel, btnDone;
    public ListView lvLanguage;
    /**
     * Opened in loadLanguageList and closed at its end, after all rows are copied into tableList.
     */
    public SQLiteDatabase db;
    public Cursor cursor;
    /**
     * Rebuilt from scratch on each load: index 0 is the hide-Arabic toggle, index 1 the
     * no-translation toggle, then one item per table row.
     */
    public ArrayList<FlaggedItem> tableList;
    public QuranSettings prefs;

    /**
     * Wraps the base context with the app's chosen language before the activity uses it, so
     * strings loaded later resolve in that locale.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.translangauage);

            // Copies the configuration's layout direction to the window's decor view so
            // right-to-left locales mirror the whole screen.
            int direction = getResources().getConfiguration().getLayoutDirection();
            View rootView = getWindow().getDecorView();
            if (rootView != null) {
                rootView.setLayoutDirection(direction);
            }

            PrayerSettings.getInstance(getApplicationContext()).loadSettings();

            prefs = QuranSettings.getInstance(this);
            prefs.loadSettings();

            lvLanguage = findViewById(R.id.lvLanguage);
            if (lvLanguage != null) {
                lvLanguage.setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
            }

            btnCancel = findViewById(R.id.btncancel);
            btnDone = findViewById(R.id.btndone);
            RelativeLayout rlDownload = findViewById(R.id.rldownload);
            TextView lblPrecentage = findViewById(R.id.lblprecentage);
            TextView lbltotalaya = findViewById(R.id.lbltotalaya);
            ProgressBar pbdownloading = findViewById(R.id.pb_downloading);

            // Must run after lvLanguage is found, since it sets the adapter on that view; a null
            // list view throws here and the catch below closes the screen.
            loadLanguageList();

            btnCancel.setOnClickListener(this);
            btnDone.setOnClickListener(this);

        } catch (Exception e) {
            // Without its list and buttons the screen cannot be used: the error is logged and the
            // screen closes.
            Log.e("transLanguage", "language list could not be built", e);
            finish();
        }


    }

    /**
     * Builds tableList and binds it to lvLanguage: two fixed toggles whose checked state comes
     * from QuranSettings, then the table rows read from QuranDB after the table is patched. Each
     * call replaces tableList and the adapter, so it can be called again to refresh the screen, as
     * updateLanguageSelection does.
     */
    public final void loadLanguageList() {

        DatabaseHelper databaseHelper = new DatabaseHelper(this);

        tableList = new ArrayList<FlaggedItem>();


        FlaggedItem table = new FlaggedItem();
        PrayerSettings.getInstance(this).loadSettings();
        table.tableName = getResources().getString(R.string.hidearabic);
        // The toggle is checked when the Arabic text is hidden, the inverse of isShowQuranText.
        if (QuranSettings.isShowQuranText) {
            table.selected = false;
        } else {
            table.selected = true;
        }

        tableList.add(table);


        FlaggedItem table2 = new FlaggedItem();
        table2.tableName = getResources().getString(R.string.notranslation);
        // Likewise checked when isShowText is false.
        if (QuranSettings.isShowText) {
            table2.selected = false;
        } else {
            table2.selected = true;
        }

        tableList.add(table2);


        // Opened read-write by absolute path because the steps below modify tbl_TableList.
        db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        // Patch the bundled translation table before listing it
        db.execSQL("UPDATE tbl_TableList SET tableName = 'tbl_en_sarwar', translator = 'Muhammad Sarwar' where tableID = 13");
        // Both patch statements run on every load; after the first, the UPDATE rewrites the same
        // values and the DELETE matches no rows, so repeating them changes nothing.
        db.execSQL("DELETE FROM  tbl_TableList  WHERE translator ='Muhsin Khan'");
        Cursor c = null;
        // Inserts the transliteration row only when no row has that tableName, so repeated loads
        // add no duplicate; the cursor is closed in finally even if the query throws.
        try {
            c = db.rawQuery("Select tableID from tbl_TableList where tableName='tbl_en_transliteration'", null);
            if (c != null) {
                if (c.getCount() == 0) {
                    db.execSQL("insert into tbl_TableList (tableName,languageShort,translator,language,audio,isSelected,isDownloaded,isSelectedVerse)" + "values('tbl_en_transliteration','en','Transliteration','English','NO','0','0','0')");
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        try {
            // Same check-then-insert for the Turkish table; c is reused and closed again in its
            // own finally.
            c = db.rawQuery("Select tableID from tbl_TableList where tableName='tbl_tr_diyanetisleri'", null);
            if (c != null) {
                if (c.getCount() == 0) {
                    db.execSQL("insert into tbl_TableList (tableName,languageShort,translator,language,audio,isSelected,isDownloaded,isSelectedVerse)" + "values('tbl_tr_diyanetisleri','tr','Diyanet İşleri','Turkish','NO','0','0','0')");
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        // Rows are ordered by the language column, so they appear alphabetically by language after
        // the two toggles.
        cursor = db.rawQuery("Select * from tbl_TableList ORDER BY language", null);

        // With no rows, the list holds only the two fixed toggles.
        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {
                FlaggedItem tblListItem = new FlaggedItem();
                // Only id, name, language code, translator, language and isDownloaded are kept,
                // each copied as a string so the items stay valid after the cursor closes.
                tblListItem.tableId = cursor.getString(cursor.getColumnIndex("tableID"));
                tblListItem.tableName = cursor.getString(cursor.getColumnIndex("tableName"));
                tblListItem.languageShort = cursor.getString(cursor.getColumnIndex("languageShort"));
                tblListItem.translator = cursor.getString(cursor.getColumnIndex("translator"));
                tblListItem.language = cursor.getString(cursor.getColumnIndex("language"));
                cursor.getString(cursor.getColumnIndex("audio"));
                cursor.getString(cursor.getColumnIndex("isSelected"));
                tblListItem.isDownloaded = cursor.getString(cursor.getColumnIndex("isDownloaded"));
                cursor.getString(cursor.getColumnIndex("isSelectedVerse"));
                // Every table row starts unselected here, whatever its isSelected column holds.
                tblListItem.selected = false;
                tableList.add(tblListItem);
            } while (cursor.moveToNext());

        }

        int selectedTableCount = cursor.getCount();
        cursor.close();
        db.close();
        prefs = QuranSettings.getInstance(this);
        prefs.loadSettings();
        // The adapter is filled field by field; its languages list is tableList itself, and
        // downloadFileName starts empty with no progress dialog.
        LanguageAdapter languageAdapter = new LanguageAdapter();
        languageAdapter.downloadFileName = "";
        languageAdapter.progressDialog = null;
        languageAdapter.activity = this;
        languageAdapter.languages = tableList;
        languageAdapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        languageAdapter.settings = QuranSettings.getInstance(this);
        // Set the adapter for the listView
        lvLanguage.setAdapter(languageAdapter);
        // Forces visible rows to redraw with the new adapter's data.
        lvLanguage.invalidateViews();
    }

    /**
     * Writes QuranSettings.selectedTables to the prefs without closing the screen: one table fills
     * languagefirstid, two fill both ids, and none resets the text flags and rebuilds the list.
     */
    public final void updateLanguageSelection() {
        Log.e("CALLBACK", "onMethodCallback: Translanguage :=> " + QuranSettings.selectedTables.size());
        if (QuranSettings.selectedTables.size() > 0) {
            if (QuranSettings.selectedTables.size() == 1) {

                String s = QuranSettings.selectedTables.get(0).get("tableid").toString();
                prefs.putString("languagefirstid", QuranSettings.selectedTables.get(0).get("tableid").toString());
                // When the only table has id 47, isArabic_Urdu is turned off and recitationpos is
                // reset to "0".
                if (Integer.parseInt(QuranSettings.selectedTables.get(0).get("tableid").toString()) == 47) {
                    QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                    QuranSettings.prefsEditor.commit();
                    prefs.putString("recitationpos", "0");
                }
                prefs.putString("languagesecondid", "");
            } else {
                // With two or more entries only the first two are used; any further entries are
                // ignored.
                prefs.putString("languagefirstid", QuranSettings.selectedTables.get(0).get("tableid").toString());
                prefs.putString("languagesecondid", QuranSettings.selectedTables.get(1).get("tableid").toString());

                Boolean isArabicEng, isArabicUrdu;

                // isArabicEng is true only when both ids equal 11, e.g. ids 11 and 11 give true
                // while ids 11 and 47 give false; isArabicUrdu follows the same rule with 47.
                if (Integer.parseInt(QuranSettings.selectedTables.get(0).get("tableid").toString()) == 11) {
                    if (Integer.parseInt(QuranSettings.selectedTables.get(1).get("tableid").toString()) == 11) {
                        isArabicEng = true;
                    } else
                        isArabicEng = false;
                } else
                    isArabicEng = false;

                if (Integer.parseInt(QuranSettings.selectedTables.get(0).get("tableid").toString()) == 47) {
                    if (Integer.parseInt(QuranSettings.selectedTables.get(1).get("tableid").toString()) == 47) {
                        isArabicUrdu = true;
                    } else
                        isArabicUrdu = false;
                } else
                    isArabicUrdu = false;

                // A flag is turned off, and recitationpos reset, only when it is on and its pair
                // no longer matches.
                if (!isArabicEng && QuranSettings.isArabicEnglish) {
                    QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                    QuranSettings.prefsEditor.commit();
                    prefs.putString("recitationpos", "0");
                }
                if (!isArabicUrdu && QuranSettings.isArabicUrdu) {
                    QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                    QuranSettings.prefsEditor.commit();
                    prefs.putString("recitationpos", "0");
                }

            }
            prefs.loadSettings();
        }
        // An empty selection shows the Arabic text, hides translations and clears both ids, then
        // rebuilds the list, whose toggles are derived from isShowQuranText and isShowText.
        if (QuranSettings.selectedTables.size() == 0) {
            QuranSettings.selectedTables.clear();
            QuranSettings.prefsEditor.putBoolean("isshowqurantext", true);
            QuranSettings.prefsEditor.commit();
            QuranSettings.prefsEditor.putBoolean("isshowtext", false);
            QuranSettings.prefsEditor.commit();
            prefs.putString("languagefirstid", "");
            prefs.putString("languagesecondid", "");
            prefs.loadSettings();
            loadLanguageList();
        }
    }

    /**
     * Leaves without writing the selection to the prefs; settings are reloaded before closing.
     */
    @Override
    public final void onBackPressed() {
        prefs.loadSettings();
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == btnCancel.getId()) {
            prefs.loadSettings();
            finish();
        } else if (id == btnDone.getId()) {
            // Same empty-selection reset as updateLanguageSelection, but the screen closes instead
            // of rebuilding the list.
            if (QuranSettings.selectedTables.size() == 0) {
                QuranSettings.selectedTables.clear();
                QuranSettings.prefsEditor.putBoolean("isshowqurantext", true);
                QuranSettings.prefsEditor.commit();
                QuranSettings.prefsEditor.putBoolean("isshowtext", false);
                QuranSettings.prefsEditor.commit();
                prefs.putString("languagefirstid", "");
                prefs.putString("languagesecondid", "");
                prefs.loadSettings();
                finish();
            } else {
                if (QuranSettings.selectedTables.size() == 1) {

                    String s = QuranSettings.selectedTables.get(0).get("tableid").toString();
                    prefs.putString("languagefirstid", QuranSettings.selectedTables.get(0).get("tableid").toString());
                    // A single table clears isArabic_Urdu when its id is 47, leaves both flags
                    // alone for id 11, and otherwise clears isArabic_English; e.g. id 20 turns
                    // isArabic_English off and sets recitationpos to "0".
                    if (Integer.parseInt(QuranSettings.selectedTables.get(0).get("tableid").toString()) == 47) {
                        QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                        QuranSettings.prefsEditor.commit();
                        prefs.putString("recitationpos", "0");
                    } else {
                        if (Integer.parseInt(QuranSettings.selectedTables.get(0).get("tableid").toString()) == 11) {

                        } else {
                            QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                            QuranSettings.prefsEditor.commit();
                            prefs.putString("recitationpos", "0");
                        }
                    }
                    prefs.putString("languagesecondid", "");
                } else {
                    // Two or more entries follow the same pairing rules as
                    // updateLanguageSelection, using only the first two ids.
                    prefs.putString("languagefirstid", QuranSettings.selectedTables.get(0).get("tableid").toString());
                    prefs.putString("languagesecondid", QuranSettings.selectedTables.get(1).get("tableid").toString());

                    Boolean isArabicEng, isArabicUrdu;

                    if (Integer.parseInt(QuranSettings.selectedTables.get(0).get("tableid").toString()) == 11) {
                        if (Integer.parseInt(QuranSettings.selectedTables.get(1).get("tableid").toString()) == 11) {
                            isArabicEng = true;
                        } else
                            isArabicEng = false;
                    } else
                        isArabicEng = false;

                    if (Integer.parseInt(QuranSettings.selectedTables.get(0).get("tableid").toString()) == 47) {
                        if (Integer.parseInt(QuranSettings.selectedTables.get(1).get("tableid").toString()) == 47) {
                            isArabicUrdu = true;
                        } else
                            isArabicUrdu = false;
                    } else
                        isArabicUrdu = false;
                    if (!isArabicEng && QuranSettings.isArabicEnglish) {
                        QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                        QuranSettings.prefsEditor.commit();
                        prefs.putString("recitationpos", "0");
                    }
                    if (!isArabicUrdu && QuranSettings.isArabicUrdu) {
                        QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                        QuranSettings.prefsEditor.commit();
                        prefs.putString("recitationpos", "0");
                    }

                }
                prefs.loadSettings();
                finish();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 5000, the code requestStoragePermission uses, with a non-empty result is
        // inspected.
        if (requestCode == 5000 && grantResults.length > 0) {
            int read = grantResults[0];
        }
    }

    /**
     * Delegates the check to AppUtils for this activity.
     */
    public final boolean hasStoragePermission() {
        return app.settings.AppUtils.hasStoragePermission(this);
    }

    /** Asks for the storage permission that hasStoragePermission checks, as request 5000. */
    public final void requestStoragePermission() {
        // The permission depends on API level: 33 and up asks for READ_MEDIA_AUDIO, 30 to 32 for
        // READ_EXTERNAL_STORAGE, and older versions for WRITE_EXTERNAL_STORAGE.
        String permission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO"
                : android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? android.Manifest.permission.READ_EXTERNAL_STORAGE
                : android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, 5000);
    }
}

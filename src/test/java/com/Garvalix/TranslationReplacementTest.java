/*
 * Resets the Spanish translation to a state in which it is not downloaded, then downloads it
 * through the reader's translation list. It checks the download sheet's title, Cancel label,
 * visibility and spacing, and waits for the adapter's progress dialog to close. Then it selects
 * Spanish alone and reopens the reader to find the Spanish text and translator. A finally block
 * selects tbl_en_sahih again, because the database is shared beyond this test.
 */
package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/** The reader's translation list downloads the Spanish translation from the file host, under a sheet with its title, progress and Cancel; ticked, the reader shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class TranslationReplacementTest {
    @Rule
    public FreshProcess fresh = new FreshProcess();
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void downloadedTranslationIsReadInTheReader() throws Exception {
        QuranSurahDetail reader = QuranReaderJobTest.openFatiha();
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // With its isDownloaded flag at '0' and its table dropped, the Spanish row looks
        // undownloaded, so tapping it offers the download instead of ticking it.
        db.execSQL("UPDATE tbl_TableList SET isDownloaded = '0' WHERE tableName = ?", new Object[]{"tbl_es_noor_latin"});
        db.execSQL("UPDATE tbl_TableList SET isSelected = '0'");
        db.execSQL("DROP TABLE IF EXISTS tbl_es_noor_latin");
        db.close();
        // Each of the three block counts is set to 100,000 for the files directory, so any
        // free-space check made before the download finds room.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 100_000, 100_000);

        try {
            readDownloadedTranslation(reader);
        } finally {
            // The Quran database outlives the test: the default translation is chosen again.
            db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // The CASE expression leaves exactly one selected row, tbl_en_sahih, whatever the test
            // left selected before it failed or finished.
            db.execSQL("UPDATE tbl_TableList SET isSelected = CASE WHEN tableName = ? THEN '1' ELSE '0' END", new Object[]{"tbl_en_sahih"});
            db.close();
        }
    }

    private static void readDownloadedTranslation(QuranSurahDetail reader) throws Exception {
        reader.languageLayout.performClick();
        Screens.idle(500);
        reader.translationLayout.performClick();
        transLanguage screen = Screens.open(reader, transLanguage.class);
        // The row is found by its label, because its position depends on the catalogue; the
        // positive button then confirms the download.
        screen.lvLanguage.getAdapter().getView(row(screen, "Spanish"), null, screen.lvLanguage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The download sheet shows its title, progress and a worded Cancel, clear of its edges, under a small grab handle.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView(), grab = sheet.findViewById(R.id.vQuranDownloadGrab);
        TextView title = sheet.findViewById(R.id.tvQuranDownloadTitle), cancel = sheet.findViewById(R.id.btnQuranDownloadCancel);
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("Spanish"));
        assertEquals(screen.getString(R.string.cancel), cancel.getText().toString());
        for (View shown : new View[]{grab, title, sheet.findViewById(R.id.tvQuranDownloadSub), sheet.findViewById(R.id.pbQuranDownload), cancel}) Screens.assertWhole(shown);
        // On hdpi the density is 1.5, so the title must start at least 24 px from the screen's
        // left edge. The grab handle may be at most 12 px tall and must be narrower than a quarter
        // of the sheet.
        float dp = screen.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        title.getLocationOnScreen(at);
        assertTrue(at[0] >= 16 * dp && grab.getHeight() <= 8 * dp && grab.getWidth() < sheet.getWidth() / 4);
        QuranAudioReplacementTest.runDownloads(RuntimeEnvironment.getApplication());
        app.audio.download.LanguageAdapter adapter = (app.audio.download.LanguageAdapter) screen.lvLanguage.getAdapter();
        // The download counts as finished once the adapter's progress dialog no longer shows.
        ReplacementRule.until(() -> !adapter.progressDialog.isShowing());

        // Ticked and done, the reader shows the translation's text under each ayah.
        screen.lvLanguage.getAdapter().getView(row(screen, "Spanish"), null, screen.lvLanguage).performClick();
        // If "No translation" in row 1 is still ticked, it is tapped off, so the Spanish selection
        // alone decides the text shown.
        if (((CheckBox) screen.lvLanguage.getAdapter().getView(1, null, screen.lvLanguage).findViewById(R.id.chklanguage)).isChecked())
            screen.lvLanguage.getAdapter().getView(1, null, screen.lvLanguage).performClick();
        screen.btnDone.performClick();
        // The reader is opened again so that it loads with the newly selected translation.
        QuranSurahDetail again = QuranReaderJobTest.openFatiha();
        TextView first = Screens.find(QuranReaderJobTest.row(again.suraRecyclerView, 0), "En el nombre de Dios, el Compasivo con toda la creación, el Misericordioso con los creyentes");
        Screens.assertOnScreen(first);
        // The bar's translation button slides up the row that names the translator whose text is served.
        again.languageLayout.performClick();
        Screens.idle(500);
        assertTrue(again.languageText.getText().toString(), again.languageText.getText().toString().contains("es:Muhammad Isa Garc\u00eda"));
        Screens.assertOnScreen(again.languageText);
    }

    /** The position of the list's row for the language. */
    static int row(transLanguage screen, String language) {
        ListAdapter rows = screen.lvLanguage.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView label = rows.getView(i, null, screen.lvLanguage).findViewById(R.id.lbllanguage);
            // The first label that starts with the language wins; if none matches, the
            // AssertionError names the missing language.
            if (label.getText().toString().startsWith(language)) return i;
        }
        throw new AssertionError("no " + language + " row");
    }
}

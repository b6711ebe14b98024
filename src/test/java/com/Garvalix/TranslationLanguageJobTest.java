/*
 * Opens the reader on the first sura, slides up its language row, and opens the translation list
 * from it. It checks that the list has two toggle rows plus one row per entry of tbl_TableList in
 * the installed QuranDB.sqlite. It then ticks row 1, "No translation", and presses Done. Last, it
 * reloads the stored settings and checks that the reader's translation text is off.
 */
package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.QuranSettings;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's translation option lists every translation table; ticking "No translation" and Done turn the translation text off. */
@RunWith(RobolectricTestRunner.class)
public class TranslationLanguageJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void tickingNoTranslationTurnsTranslationTextOff() {
        QuranSurahDetail reader = QuranReaderJobTest.openFatiha();
        reader.languageLayout.performClick();
        Screens.idle(500);
        reader.translationLayout.performClick();
        transLanguage screen = Screens.open(reader, transLanguage.class);
        ListAdapter rows = screen.lvLanguage.getAdapter();
        // The expected row count is read from the installed database, so the test follows whatever
        // catalogue is shipped. The database is opened read-only and closed before any assertion
        // runs.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        long tables = DatabaseUtils.queryNumEntries(db, "tbl_TableList");
        db.close();
        // The two toggles, then every table of the catalogue.
        assertEquals(2 + tables, rows.getCount());
        StringBuilder labels = new StringBuilder();
        // A newline ends each label, so the contains check matches one whole label and not a
        // prefix of a longer one; on failure the message lists every label.
        for (int i = 0; i < rows.getCount(); i++)
            labels.append(((TextView) rows.getView(i, null, screen.lvLanguage).findViewById(R.id.lbllanguage)).getText()).append('\n');
        assertTrue(labels.toString(), labels.toString().contains("Urdu:Abul A'la Maududi\n"));

        assertFalse(noTranslationTicked(screen, rows));
        // A null convertView makes the adapter build a fresh row, so a click on it acts on current
        // data.
        rows.getView(1, null, screen.lvLanguage).performClick();
        assertTrue(noTranslationTicked(screen, rows));
        screen.btnDone.performClick();
        assertTrue(screen.isFinishing());
        // The settings are reloaded so the static isShowText reflects what Done stored, not an
        // earlier in-memory value.
        QuranSettings.getInstance(reader).loadSettings();
        assertFalse(QuranSettings.isShowText);
    }

    private static boolean noTranslationTicked(transLanguage screen, ListAdapter rows) {
        return ((CheckBox) rows.getView(1, null, screen.lvLanguage).findViewById(R.id.chklanguage)).isChecked();
    }
}

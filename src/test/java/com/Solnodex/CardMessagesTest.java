/*
 * Checks the static helpers behind the card gallery without opening it: which occasion a date
 * selects, which message rows a category yields and in what language, and how search text is
 * folded. The expected dawah list is rebuilt by querying the database file directly. That way
 * readMessages is compared against the raw table rather than against fixed strings.
 */
package com.Solnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Solnodex.v2.CardMessages;
import com.Solnodex.v2.CardsGalleryActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that pick and clean the card messages the gallery shows. */
@RunWith(RobolectricTestRunner.class)
public class CardMessagesTest {
    @Test
    public void occasionFollowsHijriSeasonThenFridayThenRotation() {
        // Read as Hijri month and day, these win over the other two arguments. Month 12 splits
        // between hajj on day 6 and adha on day 7. 8/25 already gives ramadan, 9/27 gives fitr and
        // 1/10 gives newyear.
        assertEquals("hajj", CardMessages.occasionFor(12, 6, 2, 0));
        assertEquals("adha", CardMessages.occasionFor(12, 7, 2, 0));
        assertEquals("ramadan", CardMessages.occasionFor(8, 25, 2, 0));
        assertEquals("fitr", CardMessages.occasionFor(9, 27, 2, 0));
        assertEquals("newyear", CardMessages.occasionFor(1, 10, 2, 0));
        // On an ordinary date (3/3), a third argument of 6, the value of Calendar.FRIDAY, gives
        // jumuah. Otherwise the fourth argument picks the rotation, 7 giving dua and -1 giving
        // prophet.
        assertEquals("jumuah", CardMessages.occasionFor(3, 3, 6, 0));
        assertEquals("dua", CardMessages.occasionFor(3, 3, 2, 7));
        assertEquals("prophet", CardMessages.occasionFor(3, 3, 2, -1));
    }

    @Test
    public void tableMessagesSkipTheExcludedRowAndJsonMessagesFallBackToEnglish() {
        ArrayList<CardMessages.Message2> dawah = CardMessages.readMessages(0, RuntimeEnvironment.getApplication(), "dawah");
        // Every row of the table but the one with id 3, in table order.
        ArrayList<String> rows = new ArrayList<>();
        String skipped = null;
        File file = new File(RuntimeEnvironment.getApplication().getDatabasePath("IslamicGreetingCardDB.sqlite").getParentFile(), "IslamicGreetingCardDB1.sqlite");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT * FROM tbl_dawah", null)) {
            while (c.moveToNext()) {
                String text = c.getString(c.getColumnIndex("Text"));
                // Column 0 is taken as the row id, and the row with id 3 is held aside as the one
                // readMessages must leave out.
                if (c.getInt(0) == 3) skipped = text;
                else rows.add(text);
            }
        }
        // Guards against a vacuous pass when the table is empty or has no row with id 3.
        assertTrue(skipped != null && !rows.isEmpty());
        assertEquals(rows.size(), dawah.size());
        for (int i = 0; i < dawah.size(); i++) {
            // Indexes stay consecutive from 0 past the skipped row, so they match list positions,
            // not table ids.
            assertEquals(i, dawah.get(i).index);
            // Both sides are trimmed, so only surrounding whitespace may differ.
            assertEquals(rows.get(i).trim(), dawah.get(i).text.trim());
            assertFalse(dawah.get(i).text.equals(skipped));
        }
        // Language 5 (Turkish) has no text in the bundle, so the English one is shown.
        ArrayList<CardMessages.Message2> jumuah = CardMessages.readMessages(5, RuntimeEnvironment.getApplication(), "jumuah");
        assertTrue(jumuah.get(0).text.startsWith("Jumuah Mubarak"));
    }

    @Test
    public void searchFoldsAccentsCaseAndArabicLetterForms() {
        // Accents are stripped and case is lowered.
        assertEquals("cafe", CardsGalleryActivity.normalizeSearch("Café"));
        // The two strings differ only in their first character, and both must fold to the same
        // search key.
        assertEquals(CardsGalleryActivity.normalizeSearch("\u0627\u0644\u0644\u0647"), CardsGalleryActivity.normalizeSearch("\u0671\u0644\u0644\u0647"));
    }
}

package com.Solnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Solnodex.v2.CardMessages;
import com.Solnodex.v2.CardsGalleryActivity;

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
        assertEquals("hajj", CardMessages.occasionFor(12, 6, 2, 0));
        assertEquals("adha", CardMessages.occasionFor(12, 7, 2, 0));
        assertEquals("ramadan", CardMessages.occasionFor(8, 25, 2, 0));
        assertEquals("fitr", CardMessages.occasionFor(9, 27, 2, 0));
        assertEquals("newyear", CardMessages.occasionFor(1, 10, 2, 0));
        assertEquals("jumuah", CardMessages.occasionFor(3, 3, 6, 0));
        assertEquals("dua", CardMessages.occasionFor(3, 3, 2, 7));
        assertEquals("prophet", CardMessages.occasionFor(3, 3, 2, -1));
    }

    @Test
    public void tableMessagesSkipTheExcludedRowAndJsonMessagesFallBackToEnglish() {
        ArrayList<CardMessages.Message2> dawah = CardMessages.readMessages(0, RuntimeEnvironment.getApplication(), "dawah");
        assertEquals(3, dawah.size());
        for (int i = 0; i < dawah.size(); i++) {
            assertEquals(i, dawah.get(i).index);
            assertFalse(dawah.get(i).text.startsWith("Seek knowledge"));
        }
        // Language 5 (Turkish) has no text in the bundle, so the English one is shown.
        ArrayList<CardMessages.Message2> jumuah = CardMessages.readMessages(5, RuntimeEnvironment.getApplication(), "jumuah");
        assertTrue(jumuah.get(0).text.startsWith("Jumuah Mubarak"));
    }

    @Test
    public void searchFoldsAccentsCaseAndArabicLetterForms() {
        assertEquals("cafe", CardsGalleryActivity.normalizeSearch("Café"));
        assertEquals(CardsGalleryActivity.normalizeSearch("\u0627\u0644\u0644\u0647"), CardsGalleryActivity.normalizeSearch("\u0671\u0644\u0644\u0647"));
    }
}

package com.Garvalix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.utils.JumpToPageDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's rules: which juz a mushaf page is in, and the recitation file ids of a sura. */
@RunWith(RobolectricTestRunner.class)
public class QuranRulesTest {
    @Test
    public void pageMapsToItsJuzAndPagesOutsideTheMushafToTheFirst() {
        assertEquals(1, JumpToPageDialog.juzForPage(21));
        assertEquals(2, JumpToPageDialog.juzForPage(22));
        assertEquals(30, JumpToPageDialog.juzForPage(604));
        assertEquals(1, JumpToPageDialog.juzForPage(605));
        assertEquals(1, JumpToPageDialog.juzForPage(0));
    }

    @Test
    public void recitationIdsArePaddedAndOpenWithBismillahExceptInSuraOne() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuranSurahDetail.class)
                .putExtra("suraid", "2").putExtra("tabselect", "surah").putExtra("playall", "0");
        QuranSurahDetail reader = Robolectric.buildActivity(QuranSurahDetail.class, open).create().get();
        assertEquals(Arrays.asList("001001", "002001", "002002"), reader.ayaIds.subList(0, 3));
        assertEquals("002286", reader.ayaIds.get(reader.ayaIds.size() - 1));
        assertEquals(287, reader.ayaIds.size());
        reader.loadAyaIds("1");
        assertEquals("001001", reader.ayaIds.get(0));
        assertEquals(7, reader.ayaIds.size());
    }
}

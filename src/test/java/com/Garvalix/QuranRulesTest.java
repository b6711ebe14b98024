package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.NumberPicker;

import app.settings3.GlyphDatabase;
import app.settings3.Screens;

import com.utils.BookViewQuran;
import com.utils.JumpToPageDialog;
import com.utils.PageJumpDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The reader's rules: which juz a mushaf page is in, the recitation file ids of a sura, a page's sura ends and the jump dialogs' pickers. */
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

    /** Page 604's content marks the last ayah of each of its suras: 112:4, 113:5 and 114:6. */
    @Test
    public void pageContentMarksTheLastAyahOfEachSuraOnThePage() {
        GlyphDatabase glyphs = new GlyphDatabase(RuntimeEnvironment.getApplication());
        glyphs.copyDatabaseFromAssets();
        assertEquals(Arrays.asList(0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1), glyphs.getAyahsForPage("604").c);
    }

    /** In both jump dialogs, turning the juz wheel from sura 1's seven ayat to juz 2 selects its first ayah, 2:142. */
    @Test
    public void juzWheelSelectsTheJuzsFirstAyahPastTheShownSurasLength() {
        BookViewQuran book = Robolectric.buildActivity(BookViewQuran.class).setup().get();
        PageJumpDialog pageJump = new PageJumpDialog(book, (page, ayah, sura) -> { }, -1, 1, 1, page -> { });
        pageJump.show(book.getSupportFragmentManager(), "pageJump");
        JumpToPageDialog jumpTo = new JumpToPageDialog(book, (sura, ayah, page) -> { }, -1, 1, 1, page -> { });
        jumpTo.show(book.getSupportFragmentManager(), "jumpTo");
        Screens.idle();
        turn(pageJump.juzPicker, 2);
        turn(jumpTo.juzPicker, 2);
        assertEquals(142, pageJump.ayahPicker.getValue());
        assertEquals(142, jumpTo.ayaPicker.getValue());
    }

    /** The reader recreated (a rotation) while the page jump dialog shows comes back, without the dialog, which has no listener any more. */
    @Test
    public void readerRecreatedWhileThePageJumpDialogShowsComesBack() {
        ActivityController<BookViewQuran> reader = Robolectric.buildActivity(BookViewQuran.class).setup();
        new PageJumpDialog(reader.get(), (page, ayah, sura) -> { }, 5, 2, 10, page -> { }).show(reader.get().getSupportFragmentManager(), "pageJump");
        Screens.idle();
        reader.recreate();
        Screens.idle();
        assertNull(reader.get().getSupportFragmentManager().findFragmentByTag("pageJump"));
        Screens.assertOnScreen(reader.get().pageNumberText);
    }

    /** Turns the wheel as a user's fling does, telling the picker's listener. */
    static void turn(NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal", ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }
}

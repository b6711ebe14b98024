/*
 * Exercises the hadith reader on the Bukhari table. A chapter list is opened through intent
 * extras, stepped with next and previous, and a row click opens the hadith preview. Other tests
 * check bookmarks, linking a tag through the tags dialog's static fields, and the text size popup.
 * Each test begins by deleting the book database file, so no bookmark or tag from an earlier test
 * is left behind.
 */
package com.sydatro.hadith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import app.data.db.BookDatabase;
import app.data.db.TagLinkDao;
import app.data.model.BookDetails;
import app.data.model.TagLink;
import app.settings3.FreshProcess;
import app.settings3.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The hadith reader: a book's chapter list reads the shipped HadithDB.sqlite and opens a hadith. */
@RunWith(RobolectricTestRunner.class)
public class HadithListJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    /**
     * The last hadith of chapter 2 ("Belief"), the chapter reached by one Next from chapter 1.
     */
    private static final String BELIEF = "The Prophet said: None of you truly believes until he loves for his brother what he loves for himself.";

    @Before
    public void freshDatabase() {
        // Removes any database file left by an earlier test, so what an earlier test saved cannot
        // leak into this one.
        RuntimeEnvironment.getApplication().getDatabasePath(BookDatabase.DATABASE_NAME).delete();
    }

    /**
     * The chapter count of 2 is what bounds next and previous. "Revelation" is the title given for
     * whichever chapter is passed.
     */
    private static HadithList open(int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HadithList.class);
        intent.putExtra("ARGS_BOOKDETAILS", new BookDetails("Sahih Al-Bukhari", "tbl_bukhari", "The first book of hadith."));
        intent.putExtra("EXTRA_chapterCount", 2);
        intent.putExtra("EXTRA_chapterNumber", chapter);
        intent.putExtra("EXTRA_chapterName", "Revelation");
        return Robolectric.buildActivity(HadithList.class, intent).setup().get();
    }

    @Test
    public void aChapterListsItsHadithsAndOpensOne() {
        HadithList list = open(1);
        // Next from chapter 1 loads chapter 2, whose title shows as "Belief".
        list.nextButton.performClick();
        Screens.idle(100);
        Screens.assertOnScreen(Screens.find(list, "Belief"));
        Screens.assertOnScreen(Screens.find(list, BELIEF));

        // The last row is clicked, with the row number passed as both position and id, so the
        // preview should open BELIEF.
        int row = list.hadiths.size() - 1;
        list.listView.performItemClick(list.listView.getChildAt(row), row, row);
        HadithChapterPreview hadith = Screens.open(list, HadithChapterPreview.class);
        Screens.assertOnScreen(hadith.contentView);
        assertEquals(BELIEF, hadith.contentView.getText().toString());
        Screens.assertOnScreen(Screens.find(hadith, "Narrated Anas"));
    }

    @Test
    public void chapterStepsStopAtTheBookEnds() {
        // Opening on chapter 2, the last of two, lets the test press Next with nowhere further to
        // go.
        HadithList list = open(2);
        // Next on the last chapter reloads it; previous on the first reloads chapter 1.
        list.nextButton.performClick();
        // Next stays on chapter 2 and reloads its two hadiths.
        assertEquals(2, list.chapterNumber);
        assertEquals(2, list.hadiths.size());
        list.previousButton.performClick();
        // The first Previous goes to chapter 1; the second, pressed on chapter 1, must keep it
        // there.
        list.previousButton.performClick();
        assertEquals(1, list.chapterNumber);
        assertEquals("1", list.hadiths.get(0).hadithNumber);
        // The bar's title is reloaded to the first chapter's name after the steps.
        assertEquals("Revelation", list.chapterTitle.getText().toString());
    }

    @Test
    public void aBookmarkIsCountedAndMarksTheHadith() throws Exception {
        HadithList list = open(1);
        list.nextButton.performClick();
        Screens.idle(100);
        list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
        HadithChapterPreview hadith = Screens.open(list, HadithChapterPreview.class);
        // Before any bookmark is saved, the marker is hidden but still takes its space.
        assertEquals(View.INVISIBLE, hadith.bookmarkedIcon.getVisibility());
        app.data.model.Bookmark bookmark = new app.data.model.Bookmark();
        bookmark.hadith_id = hadith.currentHadith.getHadithId();
        bookmark.table_name = "tbl_bukhari";
        hadith.saveBookmark(bookmark);
        // The test refreshes the icon itself after saving, then expects the marker shown.
        hadith.updateBookmarkIcon();
        assertEquals(View.VISIBLE, hadith.bookmarkedIcon.getVisibility());
        // The saved bookmark also shows as the bookmarked flag on the hadith row read back by
        // table and id.
        assertTrue(hadith.hadithDao.getHadith("tbl_bukhari", String.valueOf(bookmark.hadith_id)).bookmarked);
    }

    @Test
    public void savedTagLinksTheHadithToTheSelectedTag() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HadithPreviewFragment.class);
        intent.putExtra("ARGS_BOOKDETAILS", new BookDetails("40 Hadith Nawawi", "tbl_nawawis", "Forty hadiths."));
        intent.putExtra("EXTRA_indexID", "1");
        HadithPreviewFragment hadith = Robolectric.buildActivity(HadithPreviewFragment.class, intent).setup().get();
        // The tags screen reads these static fields, so they are set before it is built: the
        // current hadith, and an unlocked state.
        TagsDialogFragment.prefs = hadith.hadith;
        TagsDialogFragment.locked = false;
        TagsDialogFragment tags = Robolectric.buildActivity(TagsDialogFragment.class,
                new Intent(hadith, TagsDialogFragment.class).putExtra("ARGS_tableName", "tbl_nawawis")).setup().get();
        tags.tagInput.setText("Faith");
        // Adding "Faith" should make it the first row of the static tag list.
        tags.addTagButton.performClick();
        Screens.idle();
        View row = TagsDialogFragment.tagList.getChildAt(0);
        Screens.assertOnScreen(Screens.find(row, "Faith"));
        // Ticking the row's box selects the tag that Save then links.
        row.findViewById(com.SydaTro.IslamicCalFree.R.id.cb_tagName_sel).performClick();
        tags.saveButton.performClick();

        // The saved link should join the hadith's id to the first tag's id.
        TagLink link = TagLinkDao.instance.database.getTagLinkDao().queryForAll().get(0);
        assertEquals(hadith.hadith.getHadithId(), link.kitabId);
        assertEquals(tags.tags.get(0).id, link.tagId);
    }

    @Test
    public void aTouchOnTheTextSizeBarKeepsTheTextSize() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HadithPreviewFragment.class);
        intent.putExtra("ARGS_BOOKDETAILS", new BookDetails("40 Hadith Nawawi", "tbl_nawawis", "Forty hadiths."));
        intent.putExtra("EXTRA_indexID", "1");
        HadithPreviewFragment hadith = Robolectric.buildActivity(HadithPreviewFragment.class, intent).setup().get();
        // The size before the touch, compared against a newly opened page afterwards.
        float size = hadith.contentView.getTextSize();
        // The bar is touched and let go without moving.
        SeekBar bar = HadithPreviewFragment.showTextSizePopup(hadith).getContentView()
                .findViewById(com.SydaTro.IslamicCalFree.R.id.font_size_bar);
        SeekBar.OnSeekBarChangeListener touch = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        // Starting and stopping a touch with no progress change in between is a tap on the bar
        // without dragging.
        touch.onStartTrackingTouch(bar);
        touch.onStopTrackingTouch(bar);

        // A new page built from the same intent reads the saved size, so a tap alone must leave
        // that size unchanged.
        HadithPreviewFragment again = Robolectric.buildActivity(HadithPreviewFragment.class, intent).setup().get();
        Screens.assertOnScreen(again.contentView);
        assertTrue(again.contentView.getText().toString().startsWith("The Messenger of Allah said: Whoever believes"));
        // Sizes are floats, so they are compared within 0.01.
        assertEquals(size, again.contentView.getTextSize(), 0.01f);
    }
}

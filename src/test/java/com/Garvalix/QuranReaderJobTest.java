package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.app.Activity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;
import app.settings3.FreshProcess;
import app.settings3.QuranSettings;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import app.quran.ui.BookmarkFragment;
import app.quran.ui.BookmarkListFragment;
import app.quran.ui.LastRead;
import app.quran.ui.QuranTagsFragment;
import app.quran.ui.TajweedColors;

import app.audio.download.SajdaAdapter;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The Quran screens: a sura's row opens its ayat, an ayah is bookmarked, noted and tagged, the search finds ayat, the sajda tab, the reciters list and the font sheet's tajweed guide open, tajweed colours mark the ayat's rules, the options sheet names its choices, the note and tag screens show readable titles and an "Add Tag" button, the tags tab's button opens the tag list, the hub's header buttons work, the page view pages the mushaf with previous and next buttons that show, its Juz picks a sura with worded Cancel and Done, its Play without the audio opens the sura's recitations and with the Arabic and English audio recites each verse in both, and the home resumes the last read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class QuranReaderJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    private static final String QURAN_DB = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";

    @Test
    public void suraRowOpensItsAyatInArabicAndTranslation() throws Exception {
        QuranSurahDetail imran = openSura(3);
        assertEquals(200, imran.suraRecyclerView.getAdapter().getItemCount());
        // The first row shows the ayah's Arabic and its English translation on screen.
        View row = imran.suraRecyclerView.getLayoutManager().findViewByPosition(0);
        TextView arabic = row.findViewById(R.id.lbltranslatetext);
        TextView translation = row.findViewById(R.id.lbltext);
        assertTrue(arabic.getText().toString(), arabic.getText().toString().startsWith("\u0627\u0644\u0653\u0645\u0653"));
        assertEquals("Alif, Lam, Meem", translation.getText().toString());
        Screens.assertOnScreen(arabic);
        Screens.assertOnScreen(translation);
        // The header's back, night and play-all buttons each show their own shape.
        Screens.assertShapesDiffer(Screens.icon(imran.findViewById(R.id.rlbackview)), Screens.icon(imran.findViewById(R.id.btnmoon)),
                Screens.icon(imran.findViewById(R.id.rlplayall)));
        // The info button's dialog names each value: the meaning stands on its labelled row.
        imran.findViewById(R.id.btninfo).performClick();
        Screens.idle();
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView meaning = info.findViewById(R.id.lblmaning), label = Screens.find(info, imran.getString(R.string.Meaning));
        Screens.assertOnScreen(meaning);
        Screens.assertOnScreen(label);
        assertEquals(Screens.screenTop(label), Screens.screenTop(meaning));
        ShadowDialog.getLatestDialog().dismiss();
        // The bar's jump button shows the sura and ayah wheels side by side, both whole above Cancel and Jump.
        imran.findViewById(R.id.rljump).performClick();
        Screens.idle();
        View jump = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View suras = jump.findViewById(R.id.suraview), ayat = jump.findViewById(R.id.ayaview), go = jump.findViewById(R.id.btnjump);
        for (View shown : new View[]{suras, ayat, jump.findViewById(R.id.btncancel), go}) Screens.assertWhole(shown);
        assertTrue(Screens.screenTop(suras) == Screens.screenTop(ayat) && Screens.screenTop(ayat) + ayat.getHeight() <= Screens.screenTop(go));
    }

    @Test
    public void bookmarkedAyahShowsInBookmarksTab() throws Exception {
        QuranSurahDetail reader = pickFromAyahMenu("isBookMarked", 1, 0);
        assertEquals(reader.getString(R.string.bookmarksave), ShadowToast.getTextOfLatestToast());
        // The ayah's row shows its bookmark, now marked, in another shape than the play icon beside it.
        View ayah = row(reader.suraRecyclerView, 1);
        Screens.assertOnScreen(ayah.findViewById(R.id.iv_bookmarked));
        Screens.assertOnScreen(ayah.findViewById(R.id.imgplay));
        Screens.assertShapesDiffer(Screens.icon(ayah.findViewById(R.id.iv_bookmarked)), Screens.icon(ayah.findViewById(R.id.imgplay)));

        Quranview quran = Robolectric.buildActivity(Quranview.class).setup().get();
        quran.pager.setCurrentItem(3, false);
        ReplacementRule.until(() -> BookmarkFragment.adapter != null);
        assertEquals(1, BookmarkFragment.adapter.getGroupCount());
        String group = Screens.text(BookmarkFragment.adapter.getGroupView(0, true, null, null));
        assertTrue(group, group.contains("The Opener"));
        String mark = Screens.text(BookmarkFragment.adapter.getChildView(0, 0, true, null, null));
        assertTrue(mark, mark.contains("1 : 2"));
        assertTrue(mark, mark.contains("praise is [due] to Allah"));
        assertDeletePictured(quran, BookmarkFragment.adapter);
    }

    @Test
    public void deletingASurasLastBookmarkLeavesTheOtherSurasOpenAsTheyWere() throws Exception {
        openQuran();
        unmark("isBookMarked");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(QURAN_DB, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE tbl_quranText SET isBookMarked = '1' WHERE aya = '2' AND sura IN ('1', '2', '3')");
        db.close();
        BookmarkFragment.adapter = null;
        Quranview quran = Robolectric.buildActivity(Quranview.class).setup().get();
        quran.pager.setCurrentItem(3, false);
        ReplacementRule.until(() -> BookmarkFragment.adapter != null);
        ExpandableListView list = Screens.first(quran.getWindow().getDecorView(), ExpandableListView.class, l -> l.getExpandableListAdapter() == BookmarkFragment.adapter);
        // The Opener and The Cow are open, Al-Imran closed; the Opener's only bookmark is deleted.
        list.expandGroup(0);
        list.expandGroup(1);
        Screens.idle();
        Screens.first(list, ImageButton.class, b -> b.getId() == R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, BookmarkFragment.adapter.getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("2 : 2") && !shown.contains("3 : 2"));
    }

    @Test
    public void notedAyahShowsInNotesTab() throws Exception {
        QuranSurahDetail reader = pickFromAyahMenu("isNote", 1, 2);
        QuranNotesDialog note = Screens.open(reader, QuranNotesDialog.class);
        note.noteInput.setText("Read at dawn");
        assertReadableTitle(note, R.string.addnotetitle);
        Screens.assertOnScreen(note.updateButton);
        note.updateButton.performClick();

        ActivityController<Quranview> hub = Robolectric.buildActivity(Quranview.class).setup();
        Quranview quran = hub.get();
        quran.pager.setCurrentItem(5, false);
        ReplacementRule.until(() -> BookmarkListFragment.adapter != null);
        String group = Screens.text(BookmarkListFragment.adapter.getGroupView(0, true, null, null));
        assertTrue(group, group.contains("The Opener"));
        String child = Screens.text(BookmarkListFragment.adapter.getChildView(0, 0, true, null, null));
        assertTrue(child, child.contains("1 : 2"));
        assertTrue(child, child.contains("Read at dawn"));
        assertDeletePictured(quran, BookmarkListFragment.adapter);
        // The note's row opens it; deleting the last note there and coming back leaves the tab empty.
        ExpandableListView notes = Screens.first(quran.getWindow().getDecorView(), ExpandableListView.class, l -> l.getExpandableListAdapter() == BookmarkListFragment.adapter);
        Screens.clickable(Screens.find(notes, "Read at dawn")).performClick();
        QuranNotesDialog opened = Screens.open(quran, QuranNotesDialog.class);
        opened.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        hub.pause().resume();
        assertNull(Screens.find(notes, "Read at dawn"));
    }

    @Test
    public void hubSearchFindsAyatByEnglishAndArabicWordsAndOpensOne() throws Exception {
        Quranview quran = openQuran();
        // Swiped on to the hub's Search page, a typed word shows the clear button, whose tap empties the field.
        quran.pager.setCurrentItem(6, false);
        Screens.idle();
        EditText word = Screens.first(quran.getWindow().getDecorView(), EditText.class, e -> e.getId() == R.id.et_search && e.isShown());
        word.setText("mankind");
        Screens.idle();
        View clear = ((View) word.getParent()).findViewById(R.id.rlClear);
        Screens.assertOnScreen(Screens.first(clear, android.widget.ImageView.class));
        clear.performClick();
        assertEquals("", word.getText().toString());
        quran.pager.setCurrentItem(0, false);
        quran.findViewById(R.id.llQuranHubSearch).performClick();
        QuranSearchActivity search = Screens.open(quran, QuranSearchActivity.class);

        View hit = searchFor(search, "mankind", "O mankind, worship your Lord");
        Screens.assertOnScreen(Screens.find(hit, "O mankind, worship your Lord, who created you and those before you, that you may become righteous"));

        hit = searchFor(search, "\u0627\u0644\u0646\u0627\u0633", "And of the people are some who say");
        TextView arabic = hit.findViewById(R.id.tvQuranSearchHitArabic);
        assertTrue(arabic.getText().toString(), arabic.getText().toString().contains("\u0671\u0644\u0646\u0651\u064e\u0627\u0633\u0650"));
        Screens.assertOnScreen(arabic);

        hit.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(QuranSurahDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("suraid"));
        assertEquals("8", opened.getStringExtra("startaya"));
        QuranSurahDetail reader = Robolectric.buildActivity(QuranSurahDetail.class, opened).setup().get();
        String ayah = "And of the people are some who say, \"We believe in Allah and the Last Day,\" but they are not believers";
        ReplacementRule.until(() -> Screens.onScreen(Screens.find(reader, ayah)));
        Screens.assertOnScreen(Screens.find(reader, ayah));
    }

    @Test
    public void hubSearchForAWordExcludedAloneListsTheAyatWithoutIt() throws Exception {
        Quranview quran = openQuran();
        quran.findViewById(R.id.llQuranHubSearch).performClick();
        QuranSearchActivity search = Screens.open(quran, QuranSearchActivity.class);
        // A minus word alone keeps every ayah that lacks it, Al-Fatihah's first at the top.
        View hit = searchFor(search, "-mankind", "In the name of Allah");
        Screens.assertOnScreen(Screens.find(hit, "In the name of Allah, the Entirely Merciful, the Especially Merciful"));
    }

    @Test
    public void taggedAyahIsSavedThroughTheDialogsUpdateButton() throws Exception {
        if (new File(QURAN_DB).exists()) {
            SQLiteDatabase links = SQLiteDatabase.openDatabase(QURAN_DB, null, SQLiteDatabase.OPEN_READWRITE);
            links.execSQL("DELETE FROM tbl_taggedVerse");
            links.close();
        }
        QuranSurahDetail reader = pickFromAyahMenu("isTagged", 2, 1);
        Intent open;
        do open = shadowOf(reader).getNextStartedActivity();
        while (open.getComponent() == null || !open.getComponent().getClassName().equals(QuranTagsDialog.class.getName()));
        QuranTagsDialog tags = Robolectric.buildActivity(QuranTagsDialog.class, open).setup().get();
        settle();
        assertReadableTitle(tags, R.string.addtagtitle);
        assertEquals("Add Tag", tags.addTagButton.getText().toString());
        assertFalse(tags.addTagButton.isAllCaps());
        Screens.assertOnScreen(tags.addTagButton);
        View prayer = Screens.find(tags.tagList, "Prayer");
        Screens.assertOnScreen(prayer);
        while (prayer.getParent() != tags.tagList) prayer = (View) prayer.getParent();
        prayer.performClick();
        Screens.assertOnScreen(tags.updateButton);
        tags.updateButton.performClick();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(QURAN_DB, null, SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor c = db.rawQuery("SELECT isTagged FROM tbl_quranText WHERE sura = '1' AND aya = '3'", null);
        c.moveToFirst();
        assertEquals("1", c.getString(0));
        c.close();
        db.close();

        // The Tags section lists the ayah under its tag: its sura's name with the delete button beside it, a tap opens the reader there.
        Quranview quran = openQuran();
        Screens.idle();
        quran.quranHub.chipViews[2].performClick();
        for (int i = 0; i < 10; i++) settle();
        android.widget.ExpandableListView list = null;
        for (Fragment f : quran.getSupportFragmentManager().getFragments()) if (f instanceof QuranTagsFragment) list = ((QuranTagsFragment) f).tags;
        list.expandGroup(0);
        settle();
        View name = Screens.find(list, "Al-Fatihah\nThe Opener"), delete = ((View) name.getParent().getParent()).findViewById(R.id.btn_delete);
        Screens.assertOnScreen(name);
        Screens.assertOnScreen(delete);
        assertTrue(delete.getWidth() < list.getWidth() / 4 && Screens.screenTop(delete) < Screens.screenTop(name) + name.getHeight());
        delete.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.clickable(name).performClick();
        Intent opened = shadowOf(quran).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("suraid"));
        assertEquals("3", opened.getStringExtra("startaya"));
    }

    @Test
    public void hubSearchPageHeadsEachGroupWithItsSurasNumber() throws Exception {
        Quranview quran = openQuran();
        quran.pager.setCurrentItem(6, false);
        Screens.idle();
        View page = quran.getWindow().getDecorView();
        EditText word = Screens.first(page, EditText.class, e -> e.getId() == R.id.et_search && e.isShown());
        word.setText("mankind");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ExpandableListView results = Screens.first(page, ExpandableListView.class, l -> l.getId() == R.id.lvquransearch && l.isShown());
        ReplacementRule.until(() -> { Screens.idle(100); return results.getChildCount() > 0; });
        // "mankind" first stands in Al-Baqarah, so the first group is headed with its number 2, not its place in the list.
        TextView number = results.getChildAt(0).findViewById(R.id.lblindex);
        assertEquals("2.", number.getText().toString());
        Screens.assertOnScreen(number);
        // Opened, the group shows each hit's verse text under its reference.
        results.expandGroup(0);
        Screens.idle();
        TextView verse = results.getChildAt(1).findViewById(R.id.lbltext);
        assertTrue(verse.getText().toString(), verse.getText().toString().toLowerCase(Locale.ROOT).contains("mankind"));
        Screens.assertOnScreen(verse);
    }

    /** Types a word, sends the keyboard's search action and returns the first hit's row, once it shows the expected translation. */
    private static View searchFor(QuranSearchActivity search, String word, String translation) throws InterruptedException {
        EditText input = search.findViewById(R.id.etQuranSearch);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rvQuranSearch);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            Screens.idle(200);
            for (int p = 0; p < 3; p++) {
                View row = results.getLayoutManager().findViewByPosition(p);
                if (row != null && row.findViewById(R.id.tvQuranSearchHitArabic) != null) {
                    if (Screens.text(row).contains(translation)) return row;
                    break;
                }
            }
        }
        throw new AssertionError("no hit for " + word);
    }

    @Test
    public void fontSheetsTajweedRowOpensTheGuide() {
        QuranSurahDetail reader = openFatiha();
        // The bar's font button slides the font row up above the bar, which stays.
        reader.findViewById(R.id.rlfontstyle).performClick();
        Screens.idle(500);
        View fonts = reader.findViewById(R.id.linearfontstyle);
        Screens.assertWhole(Screens.find(fonts, reader.getString(R.string.fonttype_uthmani)));
        assertTrue(Screens.screenTop(fonts) < Screens.screenTop(reader.findViewById(R.id.rlfontstyle)));
        fonts.performClick();
        Screens.idle(500);
        // The row's tap closes the panel; the bar's buttons stay to be tapped again.
        for (int button : new int[]{R.id.rljump, R.id.rlrecitation, R.id.rllanguage, R.id.rlfontstyle, R.id.rltextsize}) Screens.assertOnScreen(reader.findViewById(button));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.assertOnScreen(Screens.find(sheet, reader.getString(R.string.tajweed_colours)));
        TextView guide = Screens.find(sheet, reader.getString(R.string.Tajweedinfo));
        Screens.assertOnScreen(guide);
        Screens.clickable(guide).performClick();
        QuranTajweedGuide opened = Robolectric.buildActivity(QuranTajweedGuide.class, started(reader, QuranTajweedGuide.class)).setup().get();
        Screens.assertOnScreen(Screens.find(opened, reader.getString(R.string.Tajweedinfo)));
    }

    /** The page view's options sheet names its three layouts, its Night colour and its three fonts under their headings; its translation rows show their icons beside their names under theirs, the add button holds its words, and the audio page names its sections. */
    @Test
    public void pageViewsOptionsSheetNamesItsChoices() {
        QuranSurahDetail fatiha = openFatiha();
        fatiha.findViewById(R.id.btn_Change).performClick();
        BookViewQuran book = Robolectric.buildActivity(BookViewQuran.class, started(fatiha, BookViewQuran.class)).setup().get();
        Screens.idle();
        book.actionButton.performClick();
        Screens.idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int word : new int[]{R.string.quran_theme_study, R.string.quran_theme_mushaf, R.string.quran_theme_focus, R.string.quran_colour_night,
                R.string.fonttype_me_quran, R.string.fonttype_indo_pak, R.string.fonttype_uthmani, R.string.sv2_theme, R.string.quran_head_colour, R.string.quran_about_fonts}) {
            Screens.assertOnScreen(Screens.find(sheet, book.getString(word)));
        }
        // The Translations page's rows show their icons beside their names.
        sheet.findViewById(R.id.tvTabTranslations).performClick();
        Screens.idle();
        ViewGroup rows = sheet.findViewById(R.id.llTransPopular);
        assertTrue(rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i), icon = row.findViewById(R.id.imgTransAction);
            Rect name = new Rect(), box = new Rect();
            row.findViewById(R.id.tvTransRowName).getGlobalVisibleRect(name);
            Screens.assertOnScreen(icon);
            icon.getGlobalVisibleRect(box);
            assertTrue(name + " beside " + box, box.top < name.bottom && box.width() < name.width());
        }
        Screens.assertOnScreen(Screens.find(sheet, book.getString(R.string.quran_head_showing)));
        Screens.assertOnScreen(Screens.find(sheet, book.getString(R.string.popular)));
        // The add button's pill is a finger high and holds its words in its middle, not at its edge.
        TextView add = Screens.scrolledTo(sheet.findViewById(R.id.tvAddTranslation));
        Screens.assertOnScreen(add);
        assertTrue(add.getHeight() >= 40 * book.getResources().getDisplayMetrics().density && add.getLayout().getLineLeft(0) > 0);
        sheet.findViewById(R.id.tvTabAudio).performClick();
        Screens.idle();
        for (int word : new int[]{R.string.quran_head_speed, R.string.aya_repeat, R.string.sura_repeat, R.string.acc_on_this_phone}) {
            Screens.assertOnScreen(Screens.scrolledTo(Screens.find(sheet.findViewById(R.id.llPageAudio), book.getString(word))));
        }
    }

    /** The hub's Tags chip shows the tags tab, whose Manage tags button opens the tag list. */
    @Test
    public void tagsTabsManageButtonOpensTheTagList() {
        Quranview quran = openQuran();
        Screens.idle();
        // The third chip is the Tags section (pager position 4).
        quran.quranHub.chipViews[2].performClick();
        Screens.idle();
        TextView manage = Screens.find(quran, quran.getString(R.string.tag_manage));
        Screens.assertOnScreen(manage);
        manage.performClick();
        assertNotNull(started(quran, QuranTagsDialog.class));
    }

    @Test
    public void tajweedColoursShowTheAyahsArabicWithItsRulesInColour() throws InterruptedException {
        QuranSurahDetail ikhlas = openSura(112);
        ikhlas.findViewById(R.id.rlfontstyle).performClick();
        Screens.idle(500);
        ikhlas.findViewById(R.id.linearfontstyle).performClick();
        Screens.idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.clickable(Screens.find(sheet, ikhlas.getString(R.string.fonttype_me_quran))).performClick();
        View tajweed = sheet.findViewById(R.id.image_switch_onoftajweed);
        Screens.assertOnScreen(tajweed);
        tajweed.performClick();
        Screens.idle();
        TextView arabic = row(ikhlas.suraRecyclerView, 0).findViewById(R.id.lbltranslatetext);
        Spanned text = (Spanned) arabic.getText();
        assertTrue(text.toString(), text.toString().startsWith("\u0642\u064f\u0644\u06e1 \u0647\u064f\u0648\u064e \u0671\u0644\u0644\u0651\u064e\u0647\u064f \u0623\u064e\u062d\u064e\u062f\u064c"));
        Screens.assertOnScreen(arabic);
        // The qalqalah on the closing dal stands in its rule's colour, apart from the text's.
        int dal = text.toString().indexOf("\u062f\u064c");
        ForegroundColorSpan[] rule = text.getSpans(dal, dal + 1, ForegroundColorSpan.class);
        assertEquals(1, rule.length);
        assertNotEquals(arabic.getCurrentTextColor(), rule[0].getForegroundColor());
        // In the page view, 2:4's madd before the next word's hamza ("bima unzila") stands in the guide's Madd 4-5 colour.
        QuranSurahDetail baqarah = openSura(2);
        baqarah.findViewById(R.id.btn_Change).performClick();
        BookViewQuran book = Robolectric.buildActivity(BookViewQuran.class, started(baqarah, BookViewQuran.class)).setup().get();
        String bima = "\u0628\u0650\u0645\u064e\u0627\u0653 \u0623";
        assertPageShows(book, 2, bima);
        Spanned page = (Spanned) pageText(book, bima).getText();
        int madd = page.toString().indexOf(bima) + 4;
        assertEquals(Color.parseColor(TajweedColors.colorFor("MADD_4_5", false)), page.getSpans(madd, madd + 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void sajdaTabRowOpensTheReaderAtItsAyah() throws Exception {
        Quranview quran = openQuran();
        // The hub's count loads, which mark the current page's tab again, finish first: only the swipe may mark Sajda.
        quran.quranHub.executor.submit(() -> { }).get();
        Screens.idle();
        quran.pager.setCurrentItem(2);
        for (int i = 0; i < 20; i++) settle();
        // Swiped to, the Sajda page is the tab that the strip marks.
        assertEquals(2, quran.quranHub.tabLayout.getSelectedTabPosition());
        AdapterView<?> sajdas = null;
        for (Fragment f : quran.getSupportFragmentManager().getFragments()) {
            AdapterView<?> found = f.getView() == null ? null : Screens.first(f.getView(), AdapterView.class);
            if (found != null && found.getAdapter() instanceof SajdaAdapter) sajdas = found;
        }
        View first = sajdas.getAdapter().getView(0, null, sajdas);
        assertTrue(Screens.text(first), Screens.text(first).contains("7:206"));
        first.performClick();
        Intent opened = shadowOf(quran).getNextStartedActivity();
        assertEquals(QuranSurahDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("suraid"));
        assertEquals("206", opened.getStringExtra("startaya"));
    }

    @Test
    public void reciterIsChosenFromTheListAndTheAudioManagerOpens() throws Exception {
        for (String downloaded : ManageAudio.downloadFlagKeys) unmark(downloaded);
        QuranSurahDetail reader = openFatiha();
        QuranRecitersActivity reciters = Robolectric.buildActivity(QuranRecitersActivity.class, new Intent(reader, QuranRecitersActivity.class)).setup().get();
        LinearLayout list = reciters.findViewById(R.id.llQuranRecitersList);
        View sudais = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (Screens.text(list.getChildAt(i)).contains("Sudais")) sudais = list.getChildAt(i);
        Screens.assertOnScreen(sudais);
        int before = QuranSettings.recitationIndex;
        sudais.performClick();
        assertTrue(QuranSettings.recitationIndex != before);
        assertEquals(Activity.RESULT_OK, shadowOf(reciters).getResultCode());

        reciters.findViewById(R.id.btnQuranRecitersManage).performClick();
        ManageAudio manager = Screens.open(reciters, ManageAudio.class);
        String none = manager.getString(R.string.quran_audio_none);
        ReplacementRule.until(() -> Screens.onScreen(Screens.find(manager, none)));
        Screens.assertOnScreen(manager.findViewById(R.id.rvManageAudio));
        // With no recitation on the phone, it says so.
        Screens.assertOnScreen(Screens.find(manager, none));
    }

    @Test
    public void hubHeaderShowsBackInfoAndNoAdsAndEachWorks() {
        Quranview quran = openQuran();
        View back = quran.findViewById(R.id.rlbackview), info = quran.findViewById(R.id.rlinfo), noAd = quran.findViewById(R.id.rlNoAd);
        Screens.assertOnScreen(back);
        Screens.assertOnScreen(info);
        Screens.assertOnScreen(noAd);
        // Each section chip holds its count pill beside its whole label, not stretched across it.
        for (View chip : quran.quranHub.chipViews) {
            TextView label = chip.findViewById(R.id.tvQuranChipLabel);
            View count = chip.findViewById(R.id.tvQuranChipCount);
            assertTrue(label.getText().toString(), count.getRight() <= label.getLeft() && label.getRight() <= chip.getWidth()
                    && label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
        }

        info.performClick();
        QuranAboutActivity about = Screens.open(quran, QuranAboutActivity.class);
        Screens.assertOnScreen(Screens.find(about, about.getString(R.string.quran_about_ayahs)));
        about.findViewById(R.id.rlQuranAboutBack).performClick();
        assertTrue(about.isFinishing());
        // The header takes one tap in two seconds.
        Screens.idle(2100);
        noAd.performClick();
        assertEquals(UpgradeInAppActivity.class.getName(), shadowOf(quran).getNextStartedActivity().getComponent().getClassName());
        Screens.idle(2100);
        back.performClick();
        assertTrue(quran.isFinishing());
        // In Arabic the mirrored header's buttons show their icons too.
        app.settings3.PrayerSettings.putString("LanguageType", "1");
        app.settings3.PrayerSettings.loadSettings();
        try {
            Quranview arabic = openQuran();
            Screens.idle();
            for (int id : new int[] {R.id.rlbackview, R.id.rlinfo, R.id.rlNoAd}) Screens.assertOnScreen(Screens.first(arabic.findViewById(id), android.widget.ImageView.class));
        } finally {
            app.settings3.PrayerSettings.putString("LanguageType", "0");
            app.settings3.PrayerSettings.loadSettings();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageViewOpensAtAlKahfsPageAndPagesOnTo604WhereTheHomeResumesIt() throws Exception {
        QuranSurahDetail kahf = openSura(18);
        kahf.findViewById(R.id.btn_Change).performClick();
        BookViewQuran book = Robolectric.buildActivity(BookViewQuran.class, started(kahf, BookViewQuran.class)).setup().get();
        assertPageShows(book, 293, KAHF_1);
        // The bar's previous and next page buttons show two shapes that stand out from the bar (3:1);
        // so do the page's own arrows at its sides, which lie beside its text, not over it.
        Screens.assertShapesDiffer(Screens.icon(book.prevPageButton), Screens.icon(book.nextPageButton));
        Bitmap drawn = Screens.drawn(book);
        View page = (View) Screens.first(book.viewPager, View.class, v -> v.getId() == R.id.MainElement && Screens.onScreen(v)).getParent();
        Rect words = new Rect();
        pageText(book, KAHF_1).getGlobalVisibleRect(words);
        for (View turn : new View[]{book.prevPageButton, book.nextPageButton, page.findViewById(R.id.swipe_left), page.findViewById(R.id.swipe_right)}) {
            int bar = Screens.commonest(drawn, (View) turn.getParent());
            Rect r = new Rect();
            turn.getGlobalVisibleRect(r);
            assertFalse("page turner over the text: " + r, Rect.intersects(r, words));
            double most = 1;
            for (int y = r.top; y < r.bottom; y++) for (int x = r.left; x < r.right; x++) most = Math.max(most, Screens.contrast(drawn.getPixel(x, y), bar));
            assertTrue("page turner faint: " + most, most >= 3);
        }
        book.nextPageButton.performClick();
        assertPageShows(book, 294, KAHF_5);
        BookViewQuran.scrollToPage(book, 603);
        book.nextPageButton.performClick();
        assertPageShows(book, 604, NAS_1);

        // The page's first ayah is the saved position; the continue card opens the page view there.
        Intent resume = continueFromHome("Al-Ikhlas  112:1", BookViewQuran.class);
        assertPageShows(Robolectric.buildActivity(BookViewQuran.class, resume).setup().get(), 604, NAS_1);
        // In Arabic the mirrored header's sura name and juz stand apart, a space at least between their words.
        app.settings3.PrayerSettings.putString("LanguageType", "1");
        app.settings3.PrayerSettings.loadSettings();
        try {
            BookViewQuran arabic = Robolectric.buildActivity(BookViewQuran.class, resume).setup().get();
            assertPageShows(arabic, 604, NAS_1);
            Rect sura = wordsOnScreen(arabic.suraLabel), juz = wordsOnScreen(arabic.juzLabel);
            juz.inset(-(int) arabic.juzLabel.getPaint().measureText(" "), 0);
            assertFalse(sura + " meets " + juz, Rect.intersects(sura, juz));
        } finally {
            app.settings3.PrayerSettings.putString("LanguageType", "0");
            app.settings3.PrayerSettings.loadSettings();
        }
    }

    /** The page view's Juz opens the sura picker, whose Cancel and Done show their words; Done turns to the picked sura's first page. */
    @Test
    public void pageViewsJuzPicksASuraWithItsDoneButton() throws Exception {
        QuranSurahDetail fatiha = openFatiha();
        fatiha.findViewById(R.id.btn_Change).performClick();
        BookViewQuran book = Robolectric.buildActivity(BookViewQuran.class, started(fatiha, BookViewQuran.class)).setup().get();
        Screens.idle();
        Screens.assertOnScreen(book.pageList);
        book.pageList.performClick();
        Screens.idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView done = Screens.find(picker, book.getString(R.string.done));
        Screens.assertWhole(Screens.find(picker, book.getString(R.string.cancel)));
        Screens.assertWhole(done);
        ((NumberPicker) picker.findViewById(R.id.suraPicker)).setValue(18);
        done.performClick();
        for (int i = 0; i < 50 && pageText(book, KAHF_1) == null; i++) settle();
        Screens.assertOnScreen(pageText(book, KAHF_1));
    }

    /** With Arabic and English recitation, Play on a page whose sura's audio is not on the phone asks for a recitation; its OK opens the recitations of that sura, where the pairs not downloaded are greyed. */
    @Test
    public void pageViewsPlayWithoutTheAudioOpensTheSurasRecitationsGreyed() throws Exception {
        QuranSettings.putBoolean("isArabic_English", true);
        try {
            unmark("isEnglishDownload");
            QuranSurahDetail kahf = openSura(18);
            kahf.findViewById(R.id.btn_Change).performClick();
            BookViewQuran book = Robolectric.buildActivity(BookViewQuran.class, started(kahf, BookViewQuran.class)).setup().get();
            assertPageShows(book, 293, KAHF_1);
            Screens.assertOnScreen(book.playButton);
            book.playButton.performClick();
            Screens.idle();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(book.getString(R.string.ok), ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Screens.idle();
            Recitations recitations = Robolectric.buildActivity(Recitations.class, started(book, Recitations.class)).setup().get();
            TextView pair = recitations.findViewById(R.id.lblArabicEnglish);
            Screens.assertOnScreen(pair);
            assertEquals(Color.parseColor("#808080"), pair.getCurrentTextColor());
        } finally {
            QuranSettings.putBoolean("isArabic_English", false);
            // The readers' static copies of the setting too, as a later test finds them.
            QuranSettings.loadSettings();
            AppPrefs.loadSettings();
        }
    }

    /** With Arabic and English recitation and both audios of the page on the phone, Play on Al-Kahf's page recites each verse from the Arabic reciter, then in English. */
    @Test
    public void pageViewsPlayInArabicAndEnglishRecitesTheArabicThenTheEnglish() throws Exception {
        QuranSettings.putBoolean("isArabic_English", true);
        QuranSettings.putString("recitationpos", "1");
        try {
            QuranSurahDetail kahf = openSura(18);
            markKahfsPage("1");
            kahf.findViewById(R.id.btn_Change).performClick();
            BookViewQuran book = Robolectric.buildActivity(BookViewQuran.class, started(kahf, BookViewQuran.class)).setup().get();
            assertPageShows(book, 293, KAHF_1);
            // Each recitation is ended here: Robolectric's player has no playback speed for the reader to set once prepared.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
            book.playButton.performClick();
            List<DataSource> played = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                ShadowMediaPlayer player = Shadow.extract(book.adapter.mediaPlayer);
                played.add(player.getDataSource());
                player.invokeCompletionListener();
            }
            List<DataSource> recited = new ArrayList<>();
            for (String file : new String[] {"017/017105.mp3", "017/017106.mp3"}) {
                recited.add(DataSource.toDataSource(book, Uri.parse(AppPrefs.arabicAudioFolderPath + file)));
                recited.add(DataSource.toDataSource(book, Uri.parse(AppPrefs.audioFolderPath + file)));
            }
            assertEquals(recited, played);
        } finally {
            markKahfsPage("0");
            QuranSettings.putBoolean("isArabic_English", false);
            QuranSettings.putString("recitationpos", "0");
            QuranSettings.loadSettings();
            AppPrefs.loadSettings();
        }
    }

    @Test
    public void homeContinuesAlKahfWhereTheReaderWasLeft() throws Exception {
        Quranview quran = openQuran();
        ActivityController<QuranSurahDetail> kahf = Robolectric.buildActivity(QuranSurahDetail.class, suraIntent(quran, 18)).setup();
        // Read on: ayah 10 at the top of the list.
        ((LinearLayoutManager) kahf.get().suraRecyclerView.getLayoutManager()).scrollToPositionWithOffset(9, 0);
        Screens.idle(100);
        kahf.pause().stop();

        Intent resume = continueFromHome("Al-Kahf  18:10", QuranSurahDetail.class);
        assertEquals("18", resume.getStringExtra("suraid"));
        assertEquals("10", resume.getStringExtra("startaya"));
        QuranSurahDetail reader = Robolectric.buildActivity(QuranSurahDetail.class, resume).setup().get();
        String ayah = "[Mention] when the youths retreated to the cave";
        ReplacementRule.until(() -> Screens.onScreen(Screens.findStartingWith(reader, ayah)));
        Screens.assertOnScreen(Screens.findStartingWith(reader, ayah));
    }

    private static final String KAHF_1 = "\u0623\u064e\u0646\u0632\u064e\u0644\u064e \u0639\u064e\u0644\u064e\u0649\u0670 \u0639\u064e\u0628\u06e1\u062f\u0650\u0647\u0650";
    private static final String KAHF_5 = "\u0639\u0650\u0644\u06e1\u0645\u0656 \u0648\u064e\u0644\u064e\u0627";
    private static final String NAS_1 = "\u0628\u0650\u0631\u064e\u0628\u0651\u0650 \u0671\u0644\u0646\u0651\u064e\u0627\u0633\u0650";

    /** Once the page's ayat are drawn: its number and the given words are on screen. */
    private static void assertPageShows(BookViewQuran book, int page, String words) throws InterruptedException {
        for (int i = 0; i < 50 && pageText(book, words) == null; i++) settle();
        assertEquals(page + " / 604", book.pageNumberText.getText().toString());
        Screens.assertOnScreen(book.pageNumberText);
        Screens.assertOnScreen(pageText(book, words));
    }

    /** Where a one-line text's words stand on screen. */
    private static Rect wordsOnScreen(TextView text) {
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        int left = at[0] + text.getTotalPaddingLeft() + (int) text.getLayout().getLineLeft(0);
        return new Rect(left, at[1], left + (int) Math.ceil(text.getLayout().getLineWidth(0)), at[1] + text.getHeight());
    }

    private static TextView pageText(BookViewQuran book, String words) {
        return Screens.first(book.viewPager, TextView.class, t -> t.getText().toString().contains(words) && Screens.onScreen(t));
    }

    /** After the save, a new home's continue card shows the position; its Read opens the screen that resumes it. */
    private static Intent continueFromHome(String position, Class<?> screen) throws Exception {
        LastRead.executor.submit(() -> { }).get();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle();
        TextView card = Screens.find(home, position);
        // The user scrolls the card into view.
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight() * 4), true);
        Screens.idle();
        Screens.assertOnScreen(card);
        View read = ((View) card.getParent()).findViewById(R.id.layoutRead);
        Screens.assertOnScreen(read);
        read.performClick();
        return started(home, screen);
    }

    /** Asserts that the text view shows whole, with every line of its text inside it. */
    static void assertTextWhole(TextView shown) {
        Screens.assertWhole(shown);
        Layout lines = shown.getLayout();
        int last = lines.getLineCount() - 1;
        assertTrue(shown.getText() + " is cut", last < shown.getMaxLines() && lines.getLineEnd(last) == lines.getText().length() && lines.getEllipsisCount(last) == 0
                && lines.getHeight() <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom());
    }

    /** The first screen the activity started of the given class. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent open;
        do open = shadowOf(from).getNextStartedActivity();
        while (open.getComponent() == null || !screen.getName().equals(open.getComponent().getClassName()));
        return open;
    }

    /** The note or tag screen's title in its bar, readable on the bar's dark green. */
    private static void assertReadableTitle(Activity screen, int title) {
        TextView shown = screen.getWindow().getDecorView().findViewById(R.id.lbltitle);
        assertEquals(screen.getString(title), shown.getText().toString());
        Screens.assertOnScreen(shown);
        assertTrue(Screens.contrast(shown.getCurrentTextColor(), screen.getColor(R.color.dark_green_color)) >= 4.5);
    }

    /** Taps the first sura of the tab's list, whose ayah's row then shows its delete button whole, with a picture. */
    private static void assertDeletePictured(Quranview quran, Object adapter) {
        ExpandableListView list = Screens.first(quran.getWindow().getDecorView(), ExpandableListView.class, l -> l.getExpandableListAdapter() == adapter);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Screens.idle();
        ImageButton delete = Screens.first(list, ImageButton.class, b -> b.getId() == R.id.btn_delete);
        Screens.assertWhole(delete);
        assertNotNull(delete.getDrawable());
    }

    /** Lets the screen's background thread run and its result reach the main thread. */
    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        Screens.idle();
    }

    static QuranSurahDetail openFatiha() {
        return openSura(1);
    }

    private static Quranview openQuran() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        return Robolectric.buildActivity(Quranview.class, home.intentForTarget("2", null)).setup().get();
    }

    static QuranSurahDetail openSura(int sura) {
        QuranSurahDetail reader = Robolectric.buildActivity(QuranSurahDetail.class, suraIntent(openQuran(), sura)).setup().get();
        Screens.idle();
        return reader;
    }

    /** Taps the sura's row in the hub's list. */
    private static Intent suraIntent(Quranview quran, int sura) {
        Screens.idle();
        AdapterView<?> suras = Screens.first(quran.getWindow().getDecorView(), AdapterView.class);
        assertEquals(114, suras.getCount());
        suras.getAdapter().getView(sura - 1, null, (ViewGroup) suras).performClick();
        Intent open = shadowOf(quran).getNextStartedActivity();
        assertNotNull(open);
        return open;
    }

    /** Clears the flag, then taps the Fatiha's ayah at the position and the item of its menu. */
    private static QuranSurahDetail pickFromAyahMenu(String flag, int position, int item) {
        unmark(flag);
        QuranSurahDetail reader = openFatiha();
        row(reader.suraRecyclerView, position).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return reader;
    }

    /** Clears a flag an earlier run left in the app's database file. */
    static void unmark(String column) {
        if (!new File(QURAN_DB).exists()) return;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(QURAN_DB, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE tbl_quranText SET " + column + " = '0'");
        db.close();
    }

    /** Marks the Arabic and English audio of Al-Kahf's first page (17:105 to 18:4) as on the phone ("1") or not ("0"). */
    private static void markKahfsPage(String flag) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(QURAN_DB, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE tbl_quranText SET isArabicDownload = ?, isEnglishDownload = ? WHERE sura IN ('17', '18')", new Object[] {flag, flag});
        db.close();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Laid out again at its own place and size on screen, so that the row shows where a user sees it.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }
}

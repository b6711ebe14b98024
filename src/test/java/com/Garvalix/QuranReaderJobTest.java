package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.app.Activity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings3.FreshProcess;
import app.settings3.QuranSettings;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import app.quran.ui.BookmarkFragment;
import app.quran.ui.BookmarkListFragment;

import app.audio.download.SajdaAdapter;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Quran screens: a sura's row opens its ayat, an ayah is bookmarked, noted and tagged, the search finds ayat, the sajda tab and the reciters list open, the hub's header buttons work. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class QuranReaderJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    private static final String QURAN_DB = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";

    @Test
    public void suraRowOpensItsAyatInArabicAndTranslation() {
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
    }

    @Test
    public void bookmarkedAyahShowsInBookmarksTab() throws Exception {
        QuranSurahDetail reader = pickFromAyahMenu("isBookMarked", 1, 0);
        assertEquals(reader.getString(R.string.bookmarksave), ShadowToast.getTextOfLatestToast());

        Quranview quran = Robolectric.buildActivity(Quranview.class).setup().get();
        quran.pager.setCurrentItem(3);
        ReplacementRule.until(() -> BookmarkFragment.adapter != null);
        assertEquals(1, BookmarkFragment.adapter.getGroupCount());
        String group = Screens.text(BookmarkFragment.adapter.getGroupView(0, true, null, null));
        assertTrue(group, group.contains("The Opener"));
        String mark = Screens.text(BookmarkFragment.adapter.getChildView(0, 0, true, null, null));
        assertTrue(mark, mark.contains("1 : 2"));
        assertTrue(mark, mark.contains("praise is [due] to Allah"));
    }

    @Test
    public void notedAyahShowsInNotesTab() throws Exception {
        QuranSurahDetail reader = pickFromAyahMenu("isNote", 1, 2);
        QuranNotesDialog note = Screens.open(reader, QuranNotesDialog.class);
        note.noteInput.setText("Read at dawn");
        Screens.assertOnScreen(note.updateButton);
        note.updateButton.performClick();

        Quranview quran = Robolectric.buildActivity(Quranview.class).setup().get();
        quran.pager.setCurrentItem(5);
        ReplacementRule.until(() -> BookmarkListFragment.adapter != null);
        String group = Screens.text(BookmarkListFragment.adapter.getGroupView(0, true, null, null));
        assertTrue(group, group.contains("The Opener"));
        String child = Screens.text(BookmarkListFragment.adapter.getChildView(0, 0, true, null, null));
        assertTrue(child, child.contains("1 : 2"));
        assertTrue(child, child.contains("Read at dawn"));
    }

    @Test
    public void hubSearchFindsAyatByEnglishAndArabicWordsAndOpensOne() throws Exception {
        Quranview quran = openQuran();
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
        for (int i = 0; i < 10; i++) settle();
        Screens.assertOnScreen(Screens.find(reader, "And of the people are some who say, \"We believe in Allah and the Last Day,\" but they are not believers"));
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
    public void sajdaTabRowOpensTheReaderAtItsAyah() throws Exception {
        Quranview quran = openQuran();
        quran.pager.setCurrentItem(2);
        for (int i = 0; i < 20; i++) settle();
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
        for (int i = 0; i < 10; i++) settle();
        Screens.assertOnScreen(manager.findViewById(R.id.rvManageAudio));
    }

    @Test
    public void hubHeaderShowsBackInfoAndNoAdsAndEachWorks() {
        Quranview quran = openQuran();
        View back = quran.findViewById(R.id.rlbackview), info = quran.findViewById(R.id.rlinfo), noAd = quran.findViewById(R.id.rlNoAd);
        Screens.assertOnScreen(back);
        Screens.assertOnScreen(info);
        Screens.assertOnScreen(noAd);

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
        Quranview quran = openQuran();
        Screens.idle();
        AdapterView<?> suras = Screens.first(quran.getWindow().getDecorView(), AdapterView.class);
        assertEquals(114, suras.getCount());
        suras.getAdapter().getView(sura - 1, null, (ViewGroup) suras).performClick();
        Intent open = shadowOf(quran).getNextStartedActivity();
        assertNotNull(open);
        QuranSurahDetail reader = Robolectric.buildActivity(QuranSurahDetail.class, open).setup().get();
        Screens.idle();
        return reader;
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

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

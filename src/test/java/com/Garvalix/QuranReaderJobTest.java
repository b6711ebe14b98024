package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings3.FreshProcess;
import app.quran.ui.BookmarkFragment;
import app.quran.ui.BookmarkListFragment;
import app.quran.ui.SearchFragment;
import app.settings.AppPrefs;

import app.audio.download.SajdaAdapter;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The Quran screens: a sura's row opens its ayat, an ayah is bookmarked, the search tab finds ayat, and the play button downloads, then plays, the recitation. */
@RunWith(RobolectricTestRunner.class)
public class QuranReaderJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    private static final String QURAN_DB = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";

    @Test
    public void tappingSuraRowShowsItsAyat() {
        RecyclerView ayat = openFatiha().suraRecyclerView;
        assertEquals(7, ayat.getAdapter().getItemCount());
        String first = texts(row(ayat, 0));
        assertTrue(first, first.contains("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650"));
        assertTrue(first, first.contains("In the name of Allah, the Entirely Merciful"));
    }

    @Test
    public void bookmarkedAyahShowsInBookmarksTab() throws Exception {
        unmark("isBookMarked");
        QuranSurahDetail reader = openFatiha();
        row(reader.suraRecyclerView, 1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(reader.getString(R.string.bookmarksave), ShadowToast.getTextOfLatestToast());

        Quranview quran = Robolectric.buildActivity(Quranview.class).setup().get();
        quran.pager.setCurrentItem(3);
        for (int i = 0; i < 50 && BookmarkFragment.adapter == null; i++) settle();
        assertEquals(1, BookmarkFragment.adapter.getGroupCount());
        String group = texts(BookmarkFragment.adapter.getGroupView(0, true, null, null));
        assertTrue(group, group.contains("The Opener"));
        String mark = texts(BookmarkFragment.adapter.getChildView(0, 0, true, null, null));
        assertTrue(mark, mark.contains("1 : 2"));
        assertTrue(mark, mark.contains("praise is [due] to Allah"));
    }

    @Test
    public void notedAyahShowsInNotesTab() throws Exception {
        unmark("isNote");
        QuranSurahDetail reader = openFatiha();
        row(reader.suraRecyclerView, 1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        QuranNotesDialog note = Robolectric.buildActivity(QuranNotesDialog.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        note.noteInput.setText("Read at dawn");
        note.updateButton.performClick();

        Quranview quran = Robolectric.buildActivity(Quranview.class).setup().get();
        quran.pager.setCurrentItem(5);
        for (int i = 0; i < 50 && BookmarkListFragment.adapter == null; i++) settle();
        String group = texts(BookmarkListFragment.adapter.getGroupView(0, true, null, null));
        assertTrue(group, group.contains("The Opener"));
        String child = texts(BookmarkListFragment.adapter.getChildView(0, 0, true, null, null));
        assertTrue(child, child.contains("1 : 2"));
        assertTrue(child, child.contains("Read at dawn"));
    }

    @Test
    public void searchTabFindsAyatByTranslationWords() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Quranview quran = Robolectric.buildActivity(Quranview.class, home.intentForTarget("2", null)).setup().get();
        quran.pager.setCurrentItem(6);
        SearchFragment search = null;
        for (Fragment f : quran.getSupportFragmentManager().getFragments())
            if (f instanceof SearchFragment) search = (SearchFragment) f;
        for (int i = 0; i < 50 && search.tableName.isEmpty(); i++) settle();
        search.searchInput.setText("merciful");
        search.searchButton.performClick();
        for (int i = 0; i < 50 && search.resultsList.getExpandableListAdapter() == null; i++) settle();
        ExpandableListAdapter found = search.resultsList.getExpandableListAdapter();
        assertEquals(1, found.getGroupCount());
        assertEquals(2, found.getChildrenCount(0));
    }

    @Test
    public void sajdaTabRowOpensTheReaderAtItsAyah() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Quranview quran = Robolectric.buildActivity(Quranview.class, home.intentForTarget("2", null)).setup().get();
        quran.pager.setCurrentItem(2);
        for (int i = 0; i < 20; i++) settle();
        AdapterView<?> sajdas = null;
        for (Fragment f : quran.getSupportFragmentManager().getFragments()) {
            AdapterView<?> found = f.getView() == null ? null : list(f.getView());
            if (found != null && found.getAdapter() instanceof SajdaAdapter) sajdas = found;
        }
        View first = sajdas.getAdapter().getView(0, null, sajdas);
        assertTrue(texts(first), texts(first).contains("7:206"));
        first.performClick();
        Intent opened = shadowOf(quran).getNextStartedActivity();
        assertEquals(QuranSurahDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("suraid"));
        assertEquals("206", opened.getStringExtra("startaya"));
    }

    /** Lets the screen's background thread run and its result reach the main thread. */
    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playButtonDownloadsThenPlaysRecitation() throws Exception {
        unmark("isArabicDownload");
        QuranSurahDetail reader = openFatiha();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        reader.playAllLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download;
        do download = shadowOf(app).getNextStartedService();
        while (!download.getComponent().getClassName().equals(FileDownloadService.class.getName()));
        FileDownloadService.DownloadDetails details = download.getParcelableExtra("download_details");
        assertEquals("http://audio-files.example/Afasy64kbps/001.zip", details.url);

        // The service reports the archive unpacked into the reciter's folder.
        File firstAya = new File(AppPrefs.audioFolderPath + "001/001001.mp3");
        firstAya.getParentFile().mkdirs();
        firstAya.createNewFile();
        Bundle done = new Bundle();
        done.putBoolean("download_completed", true);
        reader.downloadHandle.send(100, done);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        reader.playAllLayout.performClick();
        ShadowMediaPlayer player = Shadow.extract(QuranSurahDetail.mediaPlayer);
        assertEquals(DataSource.toDataSource(app, Uri.parse(firstAya.getPath())), player.getDataSource());
        assertTrue(QuranSurahDetail.mediaPlayer.isPlaying());
    }

    static QuranSurahDetail openFatiha() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Quranview quran = Robolectric.buildActivity(Quranview.class, home.intentForTarget("2", null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> suras = list(quran.getWindow().getDecorView());
        assertEquals(114, suras.getCount());
        suras.getAdapter().getView(0, null, (ViewGroup) suras).performClick();
        Intent open = shadowOf(quran).getNextStartedActivity();
        assertNotNull(open);
        QuranSurahDetail reader = Robolectric.buildActivity(QuranSurahDetail.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static AdapterView<?> list(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}

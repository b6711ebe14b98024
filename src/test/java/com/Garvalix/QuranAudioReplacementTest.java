package com.Garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.quran.ui2.SurahDetailAdapter;
import com.SydaTro.IslamicCalFree.R;

import com.pelmemex.FileDownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.settings.AppPrefs;
import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/** The reader's play buttons download a sura's or an ayah's recitation from the file host, then play it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class QuranAudioReplacementTest {
    @Rule
    public FreshProcess fresh = new FreshProcess();
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void playDownloadsTheSuraThenPlaysIt() throws Exception {
        QuranReaderJobTest.unmark("isArabicDownload");
        QuranSurahDetail reader = QuranReaderJobTest.openFatiha();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 100_000, 100_000);
        reader.playAllLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDownloads(app);
        ReplacementRule.until(() -> new File(AppPrefs.audioFolderPath + "001/001007.mp3").exists());
        assertTrue(new File(AppPrefs.audioFolderPath + "001/001007.mp3").exists());

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        reader.playAllLayout.performClick();
        assertTrue(QuranSurahDetail.mediaPlayer.isPlaying());
        Screens.assertOnScreen(reader.ayaPlayerLayout);
    }

    @Test
    public void ayahPlayDownloadsTheAyahThenPlaysIt() throws Exception {
        QuranReaderJobTest.unmark("isArabicDownload");
        QuranSurahDetail reader = QuranReaderJobTest.openFatiha();
        new File(AppPrefs.audioFolderPath + "001/001002.mp3").delete();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 100_000, 100_000);
        View play = QuranReaderJobTest.row(reader.suraRecyclerView, 1).findViewById(R.id.rlplayaya);
        play.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDownloads(app);
        ReplacementRule.until(() -> new File(AppPrefs.audioFolderPath + "001/001002.mp3").length() > 0);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        play = QuranReaderJobTest.row(reader.suraRecyclerView, 1).findViewById(R.id.rlplayaya);
        play.performClick();
        SurahDetailAdapter adapter = (SurahDetailAdapter) reader.suraRecyclerView.getAdapter();
        assertTrue(adapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(app, Uri.parse(AppPrefs.audioFolderPath + "001/001002.mp3")),
                ((ShadowMediaPlayer) Shadow.extract(adapter.mediaPlayer)).getDataSource());
        Screens.assertOnScreen(QuranReaderJobTest.row(reader.suraRecyclerView, 1));
    }

    /** Runs each download the app started through the download service, as Android would. */
    public static void runDownloads(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(FileDownloadService.class.getName()))
                Robolectric.buildIntentService(FileDownloadService.class, i).create().get().onHandleIntent(i);
    }
}

/*
 * Opens a Quranic dua, deletes its first audio file, and unlocks listening. It also reports free
 * storage and gives every media source a fixed duration. It then taps listen, confirms the dialog,
 * runs the queued downloads against ReplacementRule's server and waits for playback. It ends by
 * checking that every dua audio file is present and that the progress bar is on screen.
 */
package com.Selteria;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.Garvalix.QuranAudioReplacementTest;
import com.Selteria.v2.DuaAudioPlayer;
import com.Selteria.v2.DuaReaderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.settings3.ReplacementRule;
import app.settings3.Screens;

/** A dua's listen button, once unlocked, downloads the duas' audio archive from the file host, then plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class DuaAudioReplacementTest {
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void listenDownloadsTheDuaAudioThenPlays() throws Exception {
        DuaReaderActivity reader = DuaJobTest.openQuranicDua();
        // Without this file, listening has to go through the download path.
        new File(rabbnaDuasChapterDetails.storedMediaPath + "duasMp3/Dua1.mp3").delete();

        // A watched video unlocks listening to every dua.
        app.settings3.RewardUnlocks.setUnlock(30, reader, "dua");
        // Stats are registered for the files directory, so a check of free space there sees room
        // for the archive.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 100_000, 100_000);
        // Every source reports 1000 ms of audio and no preparation delay, so the player can start
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        reader.pager.onListenClicked();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        QuranAudioReplacementTest.runDownloads(RuntimeEnvironment.getApplication());
        // Downloads finish and playback starts later, so the test polls the player's playing flag.
        ReplacementRule.until(() -> reader.pager.player.playing);

        assertTrue(DuaAudioPlayer.hasAllAudioFiles("tbl_data"));
        assertTrue(reader.pager.player.playing);
        Screens.assertOnScreen(reader.pager.audioProgress);
    }
}

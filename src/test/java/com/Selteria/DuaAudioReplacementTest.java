package com.Selteria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.Garvalix.QuranAudioReplacementTest;
import com.PriteDex.HomeScreen;
import com.Selteria.v2.DuaAudioPlayer;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaReaderActivity;
import com.Selteria.v2.DuaTableActivity;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DuaActivity old = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).create().get();
        DuaHomeActivity duaHome = Robolectric.buildActivity(DuaHomeActivity.class, DuaJobTest.next(old, DuaHomeActivity.class)).setup().get();
        DuaJobTest.clickable(Screens.findStartingWith(duaHome, duaHome.getString(R.string.dv2_quran_duas))).performClick();
        DuaTableActivity table = Robolectric.buildActivity(DuaTableActivity.class, DuaJobTest.next(duaHome, DuaTableActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DuaJobTest.clickable(Screens.findStartingWith(table, "AL-BAQARAH 2:201")).performClick();
        DuaReaderActivity reader = Robolectric.buildActivity(DuaReaderActivity.class, DuaJobTest.next(table, DuaReaderActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        new File(rabbnaDuasChapterDetails.storedMediaPath + "duasMp3/Dua1.mp3").delete();

        // A watched video unlocks listening to every dua.
        app.settings3.RewardUnlocks.setUnlock(30, reader, "dua");
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 100_000, 100_000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        reader.pager.onListenClicked();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        QuranAudioReplacementTest.runDownloads(RuntimeEnvironment.getApplication());
        ReplacementRule.until(() -> reader.pager.player.playing);

        assertTrue(DuaAudioPlayer.hasAllAudioFiles("tbl_data"));
        assertTrue(reader.pager.player.playing);
        Screens.assertOnScreen(reader.pager.audioProgress);
    }
}

package com.PriteDex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.config.RemoteConfig;

import app.settings3.Screens;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Makkah and Madina live tile opens the live player on Makkah's stream, or the older chooser when remote config turns the new screen off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class MakkahLiveJobTest {
    @Test
    public void liveTileOpensThePlayerOnMakkah() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.giftLayout.performClick();
        Screens.idle();
        Intent toLive = shadowOf(home).getNextStartedActivity();
        assertNotNull(toLive);
        Makkah_madina_live live = Robolectric.buildActivity(Makkah_madina_live.class, toLive).create().get();

        YoutubePlayerActivity player = Screens.open(live, YoutubePlayerActivity.class);
        Screens.idle();
        assertFalse(player.isMadina);
        List<String> shown = Screens.texts(player.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(player.getString(R.string.live_now_in_makkah)));
        // Online, no stream has failed: the error panel stays hidden.
        assertFalse(shown.contains(player.getString(R.string.live_stream_unavailable)));
        // The player, and below it Makkah's prayer times, are drawn on screen.
        Screens.assertOnScreen(player.findViewById(R.id.youtube_player_view));
        Screens.assertOnScreen(Screens.find(player, "Fajr"));
        // Its Madinah tab's Friday note, under "Jumuah in Madinah", names no other city (the note
        // shows on Fridays only, by the real clock, so its string is checked).
        player.madinaTab.performClick();
        assertTrue(player.isMadina);
        String jumuah = player.getString(R.string.live_jumuah_body, "12:18 PM", "9:18 AM");
        assertFalse(jumuah, jumuah.contains(player.getString(R.string.live_makkah)));
    }

    @Test
    public void olderChooserShowsBothStreamsAndOpensMadina() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RemoteConfig.prefs.edit().putBoolean("makkah_live_v2", false).commit();
        home.giftLayout.performClick();
        Screens.idle();
        Makkah_madina_live live = Robolectric.buildActivity(Makkah_madina_live.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        Screens.assertOnScreen(Screens.find(live, live.getString(R.string.strMakkahLive)));
        TextView madina = Screens.find(live, live.getString(R.string.strMadinaLive));
        Screens.assertOnScreen(madina);

        Screens.clickable(madina).performClick();
        YoutubePlayerActivity player = Screens.open(live, YoutubePlayerActivity.class);
        assertTrue(player.isMadina);
        Screens.assertOnScreen(Screens.find(player, player.getString(R.string.strMadina)));
        Screens.assertOnScreen(player.findViewById(R.id.youtube_player_view));
    }
}

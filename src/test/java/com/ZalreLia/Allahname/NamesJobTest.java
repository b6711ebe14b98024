package com.ZalreLia.Allahname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Melletix.DailyZalreLiaAlarmReceiverIPRO;
import com.PriteDex.HomeScreen;
import com.ZalreLia.names.NamesHomeActivity;
import com.utils.hadithintroduction;

import app.config.RemoteConfig;
import app.daily.NameOfDay;
import app.settings3.FreshProcess;
import app.settings3.Screens;
import app.ui2.NamesDatabaseHelper;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Locale;

/** The 99 names card opens the list of names read from the bundled 99names database; a name opens its description, its text size card and plays its sound. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class NamesJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void namesCardListsAllNamesAndOpensOne() throws Exception {
        // The splash's preload installs the bundled database at every start, before home shows.
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        NamesList names = Robolectric.buildActivity(NamesList.class, home.intentForTarget("1", null)).setup().get();
        Screens.idle();
        assertEquals(99, names.getListView().getCount());
        // The header's back, search, play all, info, lock and no-ads each show their own shape.
        Screens.assertShapesDiffer(Screens.icon(names.findViewById(R.id.rlbackview)), Screens.icon(names.findViewById(R.id.rlsearch)),
                Screens.icon(names.findViewById(R.id.imgplayall)), Screens.icon(names.findViewById(R.id.rlinfo)),
                Screens.icon(names.findViewById(R.id.rllock)), Screens.icon(names.findViewById(R.id.rlNoAd)));

        // Tapping a name opens its description.
        Screens.find(names.getListView(), "1. Ar-Rahman").performClick();
        Intent toDescription = shadowOf(names).getNextStartedActivity();
        Description description = Robolectric.buildActivity(Description.class, toDescription).setup().get();
        assertNotNull(Screens.find(description, "The Most Gracious"));
        Screens.assertOnScreen(Screens.find(description, "1. Ar-Rahman"));
        // Its text size button opens a card over the page: the three texts' sizes and a worded Done that closes it.
        description.findViewById(R.id.rltextsize).performClick();
        Screens.idle();
        Screens.assertSizesCard();

        // Play reads the name's sound from the assets and plays it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        View play = description.findViewById(R.id.imgplay);
        Screens.assertOnScreen(play);
        play.performClick();
        assertTrue(AudioPlayerService.mediaPlayer.isPlaying());

        // The name's counter: its count, its selected target, its sound switch and its Reset read
        // on their backgrounds.
        description.findViewById(R.id.rltasbeeh).performClick();
        com.LansalorCounter counter = Screens.open(description, com.LansalorCounter.class);
        Screens.idle(500);
        for (TextView text : new TextView[]{counter.counterController.countText, Screens.find(counter, "99"),
                Screens.find(counter, counter.getString(R.string.names_sound)), Screens.find(counter, counter.getString(R.string.reset))}) {
            Screens.assertOnScreen(text);
            assertTrue(text.getText().toString(), Screens.contrast(text) >= 4.5);
        }
        // Its sound toggle, on and then tapped off, and the vibrate toggle beside it show three shapes.
        TextView sound = counter.counterController.soundToggle;
        android.graphics.drawable.Drawable on = sound.getCompoundDrawablesRelative()[0];
        Screens.clickable(sound).performClick();
        Screens.assertShapesDiffer(on, sound.getCompoundDrawablesRelative()[0], counter.counterController.vibrateToggle.getCompoundDrawablesRelative()[0]);
    }

    /** A free user plays a name from the list, then taps another name's play button: that name plays and its row shows it. */
    @Test
    public void anotherNameTappedWhileOnePlaysPlaysInstead() throws Exception {
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        NamesList names = Robolectric.buildActivity(NamesList.class, home.intentForTarget("1", null)).setup().get();
        Screens.idle();
        names.getListView().getChildAt(0).findViewById(R.id.play).performClick();
        assertTrue(NamesPlaybackService.player.isPlaying());
        ImageView second = names.getListView().getChildAt(1).findViewById(R.id.play);
        second.performClick();
        assertTrue(NamesPlaybackService.player.isPlaying());
        assertEquals(1, NamesPlaybackService.currentIndex);
        assertEquals(R.drawable.playing_icon, shadowOf(second.getDrawable()).getCreatedFromResId());
        Screens.assertOnScreen(second);
    }

    /** A free user plays the first name and moves on with Next: the first name's play button plays it again. */
    @Test
    public void firstNameTappedAfterNextPlaysIt() throws Exception {
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        NamesList names = Robolectric.buildActivity(NamesList.class, home.intentForTarget("1", null)).setup().get();
        Screens.idle();
        names.getListView().getChildAt(0).findViewById(R.id.play).performClick();
        names.findViewById(R.id.rlnext).performClick();
        assertEquals(1, NamesPlaybackService.currentIndex);
        ImageView first = names.getListView().getChildAt(0).findViewById(R.id.play);
        first.performClick();
        assertTrue(NamesPlaybackService.player.isPlaying());
        assertEquals(0, NamesPlaybackService.currentIndex);
        assertEquals(R.drawable.playing_icon, shadowOf(first.getDrawable()).getCreatedFromResId());
        Screens.assertOnScreen(first);
    }

    /** A name's page closes from the back arrow in its bar. */
    @Test
    public void nameBackArrowClosesItsPage() {
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        NamesList names = Robolectric.buildActivity(NamesList.class, home.intentForTarget("1", null)).setup().get();
        Screens.idle();
        Screens.find(names.getListView(), "1. Ar-Rahman").performClick();
        Description description = Screens.open(names, Description.class);
        View back = description.findViewById(R.id.back_description_view);
        Screens.assertOnScreen(back);
        back.performClick();
        Screens.idle();
        assertTrue(description.isFinishing());
    }

    /** With names_v2 off, a name's counter is the older screen: its name, its count that a tap raises, and its sound toggle's state. */
    @Test
    public void olderNamesCounterCountsOnScreen() throws Exception {
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        RemoteConfig.prefs.edit().putBoolean("names_v2", false).commit();
        try {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            NamesList names = Robolectric.buildActivity(NamesList.class, home.intentForTarget("1", null)).setup().get();
            Screens.idle();
            Screens.find(names.getListView(), "1. Ar-Rahman").performClick();
            Description description = Screens.open(names, Description.class);
            description.findViewById(R.id.rltasbeeh).performClick();
            com.LansalorCounter counter = Screens.open(description, com.LansalorCounter.class);
            Screens.idle(500);
            Screens.assertOnScreen(Screens.find(counter, "1. Ar-Rahman"));
            Screens.assertOnScreen(Screens.find(counter, "The Most Gracious"));
            Screens.assertOnScreen(counter.arabicImage);
            assertNotNull(counter.arabicImage.getDrawable());
            Screens.assertOnScreen(counter.countText);
            counter.findViewById(R.id.counterMain).performClick();
            assertEquals("1", counter.countText.getText().toString());
            // The sound toggle shows its mode, and a tap moves it on to another picture.
            Screens.assertOnScreen(counter.volumeIcon);
            android.graphics.drawable.Drawable before = counter.volumeIcon.getBackground();
            Screens.clickable(counter.volumeIcon).performClick();
            Screens.assertShapesDiffer(before, counter.volumeIcon.getBackground());
        } finally {
            RemoteConfig.prefs.edit().remove("names_v2").commit();
        }
    }

    /** The list's info button opens the info page: its title in the bar, the bundled names page in the web view below. */
    @Test
    public void namesInfoShowsItsPage() throws Exception {
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        NamesList names = Robolectric.buildActivity(NamesList.class, home.intentForTarget("1", null)).setup().get();
        names.findViewById(R.id.rlinfo).performClick();
        hadithintroduction info = Screens.open(names, hadithintroduction.class);
        Screens.assertOnScreen(Screens.find(info, info.getString(R.string.strInfo)));
        // Robolectric's WebView takes no frame of its own (its engine is a stand-in): its area is
        // the one the layout measures for it, the height below the bar.
        assertTrue(info.appWeb.isShown() && info.appWeb.getMeasuredHeight() > info.appWeb.getRootView().getHeight() / 2);
        assertEquals("file:///android_asset/allahnamesinfo.html", shadowOf(info.appWeb).getLastLoadedUrl());
        // Each screen's info string names a page that ships in the assets.
        for (int page : new int[]{R.string.allahnamesinfo, R.string.duainfo, R.string.quraninfo, R.string.hajjinfo, R.string.umarahinfo, R.string.ImportInfo}) {
            info.getAssets().open(info.getString(page)).close();
        }
    }

    /** The names home's "name of the day" label and its Listen button read on their green card. */
    @Test
    public void namesHomeNameOfTheDayReads() {
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        NamesHomeActivity namesHome = Robolectric.buildActivity(NamesHomeActivity.class).setup().get();
        Screens.idle(1000);
        for (TextView text : new TextView[]{Screens.find(namesHome, namesHome.getString(R.string.widget_chip_name_of_day).toUpperCase(Locale.ENGLISH)),
                Screens.find(namesHome, namesHome.getString(R.string.names_listen))}) {
            Screens.assertOnScreen(text);
            assertTrue(text.getText().toString(), Screens.contrast(text) >= 4.5);
        }
    }

    /** The daily alarm posts today's name, also when no screen has installed the names yet. */
    @Test
    public void dailyAlarmPostsTodaysName() {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath("99names.sqlite").delete();
        app.sendBroadcast(new Intent(app, DailyZalreLiaAlarmReceiverIPRO.class));
        Screens.idle();

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10112);
        assertNotNull(posted);
        SQLiteDatabase names = SQLiteDatabase.openDatabase(app.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor today = names.rawQuery("SELECT englishNames FROM tbl_allah_names WHERE id = ?", new String[]{"" + (NameOfDay.todayIndex(app) + 1)});
        today.moveToFirst();
        assertEquals(today.getString(0), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        names.close();
    }
}

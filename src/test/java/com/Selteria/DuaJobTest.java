package com.Selteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaReaderActivity;
import com.Selteria.v2.DuaTableActivity;
import com.Selteria.v2.Ramadan30Activity;

import app.settings3.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Duas from the home: the Quranic list and reader, search, Ramadan's day 1 and a Rabbana dua, each drawn on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class DuaJobTest {
    @Test
    public void quranicDuasListAndOpen() {
        DuaHomeActivity duaHome = openDuaHome();
        clickable(Screens.findStartingWith(duaHome, duaHome.getString(R.string.dv2_quran_duas))).performClick();
        DuaTableActivity table = Robolectric.buildActivity(DuaTableActivity.class, next(duaHome, DuaTableActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        clickable(Screens.findStartingWith(table, "AL-BAQARAH 2:201")).performClick();
        DuaReaderActivity reader = Robolectric.buildActivity(DuaReaderActivity.class, next(table, DuaReaderActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertOnScreen(Screens.findStartingWith(reader, "But among them is he who says, \"Our Lord, give us in this world"));
    }

    @Test
    public void searchFindsADuaAndOpensIt() throws InterruptedException {
        DuaHomeActivity duaHome = openDuaHome();
        clickable(Screens.findStartingWith(duaHome, duaHome.getString(R.string.dv2_search_all))).performClick();
        DuaSearchActivity search = Robolectric.buildActivity(DuaSearchActivity.class, next(duaHome, DuaSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.etDuaSearch)).setText("Goliath");
        Screens.idle(500);
        // The query runs on its own thread and posts its results back.
        for (int i = 0; i < 50 && search.resultList.getCount() == 0; i++) {
            Thread.sleep(100);
            Screens.idle(100);
        }
        Screens.assertOnScreen(search.resultList);
        View row = Screens.findStartingWith(search, "And when they went forth to [face] Goliath");
        Screens.assertOnScreen(row);
        ListView list = search.resultList;
        int position = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        DuaReaderActivity reader = Robolectric.buildActivity(DuaReaderActivity.class, next(search, DuaReaderActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.assertOnScreen(Screens.findStartingWith(reader, "And when they went forth to [face] Goliath"));
    }

    @Test
    public void ramadanDayOneShowsItsDua() {
        DuaHomeActivity duaHome = openDuaHome();
        clickable(Screens.findStartingWith(duaHome, duaHome.getString(R.string.dv2_r30))).performClick();
        Ramadan30Activity ramadan = Robolectric.buildActivity(Ramadan30Activity.class, next(duaHome, Ramadan30Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickable(Screens.find(ramadan, "1")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Day 1 reads dua 8 of the Quranic duas.
        DuaDatabase.Dua dua = DuaDatabase.getDua(8, 0, ramadan, "tbl_data");
        assertTrue(dua.arabic.length() > 0);
        Screens.assertOnScreen(Screens.find(ramadan, dua.arabic));
    }

    @Test
    public void rabbanaDuaOpensWithItsArabicText() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // A recreated dua screen keeps its own list of the two collections.
        DuaActivity duas = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).setup(new Bundle()).get();
        duas.listView.performItemClick(duas.listView.getChildAt(0), 0, 0);
        rabbanaDuas rabbana = Robolectric.buildActivity(rabbanaDuas.class, next(duas, rabbanaDuas.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = firstList(rabbana.pager);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        rabbnaDuasChapterDetails detail = Robolectric.buildActivity(rabbnaDuasChapterDetails.class,
                next(rabbana, rabbnaDuasChapterDetails.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.readArabicText(), detail.arabicTextView.getText().toString());
        Screens.assertOnScreen(detail.arabicTextView);
        Screens.assertOnScreen(detail.translationTextView);
    }

    @Test
    public void starredRabbanaDuaOpensFromTheFavourites() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DuaActivity duas = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).setup(new Bundle()).get();
        duas.listView.performItemClick(duas.listView.getChildAt(0), 0, 0);
        Intent toRabbana = next(duas, rabbanaDuas.class);
        rabbanaDuas rabbana = Robolectric.buildActivity(rabbanaDuas.class, toRabbana).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = firstList(rabbana.pager);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        rabbnaDuasChapterDetails detail = Robolectric.buildActivity(rabbnaDuasChapterDetails.class,
                next(rabbana, rabbnaDuasChapterDetails.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String arabic = detail.arabicTextView.getText().toString();
        detail.findViewById(R.id.rlfavourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        rabbanaDuas again = Robolectric.buildActivity(rabbanaDuas.class, toRabbana).setup().get();
        again.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView favourites = again.findViewById(R.id.listviewfavourite);
        assertEquals(1, favourites.getCount());
        Screens.assertOnScreen(favourites.getChildAt(0).findViewById(R.id.rldelete));
        favourites.performItemClick(favourites.getChildAt(0), 0, favourites.getItemIdAtPosition(0));
        FavaouriteDuasDetails favourite = Robolectric.buildActivity(FavaouriteDuasDetails.class,
                next(again, FavaouriteDuasDetails.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(arabic, favourite.arabicView.getText().toString());
        Screens.assertOnScreen(favourite.arabicView);
    }

    private static DuaHomeActivity openDuaHome() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DuaActivity old = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).create().get();
        DuaHomeActivity duaHome = Robolectric.buildActivity(DuaHomeActivity.class, next(old, DuaHomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return duaHome;
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View clickable(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    private static ListView firstList(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}

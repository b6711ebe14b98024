package com.Selteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;
import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.briviren.BrivirenReaderActivity;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaReaderActivity;
import com.Selteria.v2.DuaTableActivity;
import com.Selteria.v2.Ramadan30Activity;

import app.settings.AppSettings;
import app.settings3.PrayerSettings;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Duas from the home: the Quranic list and reader, search, Ramadan's day 1, a Rabbana dua and its unlock card, each drawn on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class DuaJobTest {
    @Test
    public void quranicDuasListAndOpen() throws Exception {
        DuaReaderActivity reader = openQuranicDua();
        Screens.assertOnScreen(Screens.findStartingWith(reader, "But among them is he who says, \"Our Lord, give us in this world"));
        // The header's back, settings, share and favourite buttons each show their own shape.
        Screens.assertShapesDiffer(Screens.icon(reader.findViewById(R.id.imgDuaV2Back)), Screens.icon(reader.findViewById(R.id.imgDuaV2Act3)),
                Screens.icon(reader.findViewById(R.id.imgDuaV2Act2)), Screens.icon(reader.findViewById(R.id.imgDuaV2Act1)));
    }

    /** The dua home's Quranic duas, then Al-Baqarah 2:201 in the reader. */
    static DuaReaderActivity openQuranicDua() {
        DuaHomeActivity duaHome = openDuaHome();
        Screens.clickable(Screens.findStartingWith(duaHome, duaHome.getString(R.string.dv2_quran_duas))).performClick();
        DuaTableActivity table = Screens.open(duaHome, DuaTableActivity.class);
        Screens.idle();
        Screens.clickable(Screens.findStartingWith(table, "AL-BAQARAH 2:201")).performClick();
        DuaReaderActivity reader = Screens.open(table, DuaReaderActivity.class);
        Screens.idle();
        return reader;
    }

    /** The dua home's Daily Dhikr, then Before Sleep: its Arabic, the transliteration under it, the meaning once, and the source under the book's own name. */
    @Test
    public void sleepDhikrShowsTransliterationMeaningAndSource() {
        DuaHomeActivity duaHome = openDuaHome();
        Screens.clickable(Screens.find(duaHome, duaHome.getString(R.string.dv2_briviren))).performClick();
        BrivirenListActivity sets = Screens.open(duaHome, BrivirenListActivity.class);
        Screens.idle();
        Screens.clickable(Screens.find(sets, sets.getString(R.string.dv2_sleep_briviren))).performClick();
        BrivirenReaderActivity reader = Screens.open(sets, BrivirenReaderActivity.class);
        Screens.idle();
        List<String> shown = Screens.texts(reader.getWindow().getDecorView());
        Screens.assertOnScreen(Screens.find(reader, "Bismika Allahumma amutu wa ahya"));
        String meaning = "In Your name, O Allah, I die and I live.";
        Screens.assertOnScreen(Screens.find(reader, meaning));
        assertEquals(1, Collections.frequency(shown, meaning));
        Screens.assertOnScreen(Screens.find(reader, reader.getString(R.string.dv2_book_bukhari) + " 6324"));
    }

    @Test
    public void searchFindsADuaAndOpensIt() throws InterruptedException {
        DuaHomeActivity duaHome = openDuaHome();
        Screens.clickable(Screens.findStartingWith(duaHome, duaHome.getString(R.string.dv2_search_all))).performClick();
        DuaSearchActivity search = Screens.open(duaHome, DuaSearchActivity.class);
        ((EditText) search.findViewById(R.id.etDuaSearch)).setText("Goliath");
        Screens.idle(500);
        // The query runs on its own thread and posts its results back.
        ReplacementRule.until(() -> search.resultList.getCount() > 0);
        Screens.assertOnScreen(search.resultList);
        View row = Screens.findStartingWith(search, "And when they went forth to [face] Goliath");
        Screens.assertOnScreen(row);
        ListView list = search.resultList;
        int position = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        DuaReaderActivity reader = Screens.open(search, DuaReaderActivity.class);
        Screens.idle();
        Screens.assertOnScreen(Screens.findStartingWith(reader, "And when they went forth to [face] Goliath"));
    }

    @Test
    public void ramadanDayOneShowsItsDua() {
        DuaHomeActivity duaHome = openDuaHome();
        Screens.clickable(Screens.findStartingWith(duaHome, duaHome.getString(R.string.dv2_r30))).performClick();
        Ramadan30Activity ramadan = Screens.open(duaHome, Ramadan30Activity.class);
        Screens.idle();
        Screens.clickable(Screens.find(ramadan, "1")).performClick();
        Screens.idle();
        // Day 1 reads dua 8 of the Quranic duas.
        DuaDatabase.Dua dua = DuaDatabase.getDua(8, 0, ramadan, "tbl_data");
        assertTrue(dua.arabic.length() > 0);
        Screens.assertOnScreen(Screens.find(ramadan, dua.arabic));
    }

    @Test
    public void rabbanaDuaOpensAndOnceStarredOpensFromTheFavourites() {
        rabbanaDuas rabbana = openRabbanaDuas();
        rabbnaDuasChapterDetails detail = openFirstDua(rabbana);
        String arabic = detail.arabicTextView.getText().toString();
        assertEquals(detail.readArabicText(), arabic);
        Screens.assertOnScreen(detail.arabicTextView);
        Screens.assertOnScreen(detail.translationTextView);
        // Its text size button opens a card over the dua: the Arabic and translation sizes and a worded Done that closes it.
        detail.findViewById(R.id.rltextsize).performClick();
        Screens.idle();
        Screens.assertSizesCard();
        detail.findViewById(R.id.rlfavourite).performClick();
        Screens.idle();

        rabbanaDuas again = Robolectric.buildActivity(rabbanaDuas.class, rabbana.getIntent()).setup().get();
        again.pager.setCurrentItem(1, false);
        Screens.idle();
        ListView favourites = again.findViewById(R.id.listviewfavourite);
        assertEquals(1, favourites.getCount());
        Screens.assertOnScreen(favourites.getChildAt(0).findViewById(R.id.rldelete));
        favourites.performItemClick(favourites.getChildAt(0), 0, favourites.getItemIdAtPosition(0));
        FavaouriteDuasDetails favourite = Screens.open(again, FavaouriteDuasDetails.class);
        Screens.idle();
        assertEquals(arabic, favourite.arabicView.getText().toString());
        Screens.assertOnScreen(favourite.arabicView);
    }

    /** The Prophet's duas, then the title's chooser: OK without a new pick keeps the Prophet's duas listed. */
    @Test
    public void chooserOkWithoutAPickKeepsTheProphetsDuas() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DuaActivity duas = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).setup(new Bundle()).get();
        duas.listView.performItemClick(duas.listView.getChildAt(1), 1, 1);
        rabbanaDuas prophets = Screens.open(duas, rabbanaDuas.class);
        Screens.idle();
        rabbanaDuas.titleView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(prophets.getString(R.string.prophetheader), rabbanaDuas.titleView.getText().toString());
        Screens.assertOnScreen(Screens.find(prophets, "Pardon and well-being"));
    }

    /** A free user's third step on in the Rabbana duas offers the unlock card. With no ad to show, its video button lets the next dua through; Get Pro opens the upgrade screen, and the user stays unpaid. */
    @Test
    public void thirdRabbanaStepOffersTheUnlockCard() {
        try {
            rabbnaDuasChapterDetails detail = openFirstDua(openRabbanaDuas());
            for (int i = 0; i < 3; i++) detail.findViewById(R.id.rlnext).performClick();
            Screens.idle();
            String held = detail.arabicTextView.getText().toString();
            Dialog card = Screens.assertInfoCard(detail.getString(R.string.reward_dua_title), detail.getString(R.string.reward_dua_desc));
            card.findViewById(R.id.btnWatchAd).performClick();
            // The ad stand-in has no fill: after the wait the ad counts as skipped.
            Screens.idle(6000);
            assertFalse(card.isShowing());
            assertNotEquals(held, detail.arabicTextView.getText().toString());
            Screens.assertOnScreen(detail.arabicTextView);

            detail.findViewById(R.id.rlnext).performClick();
            Screens.idle();
            Screens.assertInfoCard(detail.getString(R.string.reward_dua_title), detail.getString(R.string.reward_dua_desc)).findViewById(R.id.btnGetPro).performClick();
            Screens.open(detail, UpgradeInAppActivity.class);
            assertFalse(PrayerSettings.purchased);
        } finally {
            // The free steps' count is static: a later test starts with a fresh install's.
            AppSettings.playDuaCounter = 0;
        }
    }

    /** The home's duas tile, then the Rabbana duas. */
    private static rabbanaDuas openRabbanaDuas() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // A recreated dua screen keeps its own list of the two collections.
        DuaActivity duas = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).setup(new Bundle()).get();
        duas.listView.performItemClick(duas.listView.getChildAt(0), 0, 0);
        rabbanaDuas rabbana = Screens.open(duas, rabbanaDuas.class);
        Screens.idle();
        return rabbana;
    }

    private static rabbnaDuasChapterDetails openFirstDua(rabbanaDuas rabbana) {
        ListView list = Screens.first(rabbana.pager, ListView.class, View::isShown);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        rabbnaDuasChapterDetails detail = Screens.open(rabbana, rabbnaDuasChapterDetails.class);
        Screens.idle();
        return detail;
    }

    private static DuaHomeActivity openDuaHome() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DuaActivity old = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).create().get();
        DuaHomeActivity duaHome = Screens.open(old, DuaHomeActivity.class);
        Screens.idle();
        return duaHome;
    }
}

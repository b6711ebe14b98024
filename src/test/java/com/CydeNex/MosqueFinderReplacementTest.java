/*
 * Drives the mosque screens under Robolectric on a 360 by 720 dp hdpi screen, each test first
 * saving a user location in Makkah through PlacesJobTest.saveUserLocation. The first and third
 * tests follow each started intent by hand from HomeScreen's finder tile to MapActivity; normally
 * MapActivity passes on to MosqueFinderActivity, but with mosque_v2 set false it lists the mosques
 * itself. The second test builds the finder directly and holds MosqueSearch.EXEC with a latch, so
 * an area is picked while the nearby search is still queued.
 */
package com.CydeNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.search.MosqueSearch;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.HomeScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.config.RemoteConfig;
import app.nearby.MosqueEntry;
import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/**
 * The mosque finder finds the mosques around the user through the Places web search, and a row opens its sheet;
 * the older map, which remote config can choose, lists them from the legacy nearby search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class MosqueFinderReplacementTest {
    /**
     * Every test runs under this FreshProcess rule and the ReplacementRule below, whose static
     * until is given the condition each list test needs before it asserts.
     */
    @Rule
    public FreshProcess fresh = new FreshProcess();
    @Rule
    public ReplacementRule server = new ReplacementRule();

    @Test
    public void finderListsTheNearbyMosqueAndOpensItsSheet() throws Exception {
        PlacesJobTest.saveUserLocation(RuntimeEnvironment.getApplication());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(100);
        home.finderLayout.performClick();
        Intent toMap = shadowOf(home).getNextStartedActivity();
        // Only create() is run on MapActivity, yet the finder's intent is already its next started
        // activity; the finder is then built with setup() and visible() so its rows can be checked
        // as on screen.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).create().get();
        MosqueFinderActivity finder = Robolectric.buildActivity(MosqueFinderActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().visible().get();
        // Holds the test until a row titled Masjid al-Haram exists in the list container; the next
        // line looks that same row up again.
        ReplacementRule.until(() -> Screens.find(finder.listContainer, "Masjid al-Haram") != null);

        // The title text sits two levels below the row view that takes the click, hence the click
        // on its grandparent.
        TextView row = Screens.find(finder.listContainer, "Masjid al-Haram");
        Screens.assertOnScreen(row);
        ((android.view.View) row.getParent().getParent()).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        Screens.idle(500);
        Screens.assertOnScreen(Screens.find(sheet.getWindow().getDecorView(), "Masjid al-Haram"));
    }

    /** A recent area picked while the nearby search is out: the nearby list is still kept as the nearby list, and closing the area shows it. */
    @Test
    public void areaPickedDuringTheNearbySearchKeepsTheNearbyList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PlacesJobTest.saveUserLocation(app);
        MosqueCache.saveRecentAreas(app, new ArrayList<>(Arrays.asList(new MosqueCache.AreaEntry(24.4672, 39.6111,
                System.currentTimeMillis(), "id-madinah", "Madinah", new ArrayList<>(Arrays.asList(
                new MosqueEntry("id-nabawi", "Al-Masjid an-Nabawi", "Madinah", 24.4672, 39.6111, "OPERATIONAL")))))));
        // The nearby search waits behind this until the area is picked.
        CountDownLatch picked = new CountDownLatch(1);
        // Queued first, this task occupies MosqueSearch.EXEC until the latch opens or ten seconds
        // pass; an interrupt just ends it early.
        MosqueSearch.EXEC.execute(() -> {
            try { picked.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
        });
        MosqueFinderActivity finder = Robolectric.buildActivity(MosqueFinderActivity.class).setup().visible().get();
        // The header is the first child of the list scroll's grandparent, and its third child
        // opens the recent-area dialog, where Madinah is picked before the latch is released.
        ViewGroup header = (ViewGroup) ((ViewGroup) finder.listScroll.getParent().getParent()).getChildAt(0);
        header.getChildAt(2).performClick();
        Screens.clickable(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Madinah")).performClick();
        picked.countDown();
        // An empty task submitted to the same executor is waited on for up to 20 seconds, and the
        // main looper is then idled, before the stored areas and the list are read.
        MosqueSearch.EXEC.submit(() -> { }).get(20, TimeUnit.SECONDS);
        Screens.idle();

        List<MosqueCache.AreaEntry> areas = MosqueCache.loadRecentAreas(app);
        // Exactly one recent area remains, and its latitude must equal Madinah's 24.4672 with zero
        // tolerance.
        assertEquals(1, areas.size());
        assertEquals(24.4672, areas.get(0).latitude, 0.0);
        // The area bar's second child closes the picked area, after which the Makkah list from the
        // nearby search must be showing.
        finder.areaBar.getChildAt(1).performClick();
        Screens.idle();
        Screens.assertOnScreen(Screens.find(finder.listContainer, "Masjid al-Haram"));
    }

    @Test
    public void olderMapListsTheNearbyMosquesFromTheLegacySearch() throws Exception {
        PlacesJobTest.saveUserLocation(RuntimeEnvironment.getApplication());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(100);
        // The flag is written after HomeScreen is set up and before the tile is tapped, so the
        // MapActivity started by the tap is built with the new finder off.
        RemoteConfig.prefs.edit().putBoolean("mosque_v2", false).commit();
        home.finderLayout.performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        ReplacementRule.until(() -> Screens.find(map.listviewmosque, "Masjid al-Haram") != null);

        Screens.assertOnScreen(Screens.find(map.listviewmosque, "Masjid al-Haram"));
        Screens.assertOnScreen(Screens.find(map.listviewmosque, "Mecca, Saudi Arabia"));
        // Its back button shows its arrow.
        Screens.assertOnScreen(map.rlback.getChildAt(0));
    }
}

package com.CydeNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.search.MosqueCache;
import com.CydeNex.search.MosqueSearch;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.config.ApiKeyNames;
import app.config.RemoteConfig;
import app.config.PrefsStore;
import app.nearby.MosqueEntry;
import app.settings3.PrayerSettings;
import app.settings3.Screens;
import java.util.List;

/**
 * The mosque finder tile opens the finder, which lists the mosques around the user nearest first,
 * and its search box looks places up; the old finder, which remote config can choose, lists its
 * saved response.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobTest {
    @Test
    public void finderListsTheLastSearchNearestFirstWithoutHiddenMosques() {
        MosqueFinderActivity finder = openFinderFromHome();
        List<String> texts = Screens.texts(finder.listContainer);
        assertEquals(Arrays.asList("Masjid al-Haram", "Makkah", "0 m", "Quba Mosque", "Madinah", "336.1 km",
                finder.getString(R.string.mf2_hidden_places, "1")), texts);
    }

    @Test
    public void searchBoxListsThePlacesMatchingTheTypedName() {
        // The Places key, as the app's settings fetch stores it.
        PrefsStore.setValue(RuntimeEnvironment.getApplication(), ApiKeyNames.GOOGLE_PLACED_SDK_KEY, "test-key");
        MosqueFinderActivity finder = openFinderFromHome();
        ViewGroup header = (ViewGroup) ((ViewGroup) finder.listScroll.getParent().getParent()).getChildAt(0);
        header.getChildAt(2).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText input = Screens.first(sheet.getWindow().getDecorView(), EditText.class);
        ViewGroup results = (ViewGroup) ((ViewGroup) input.getParent().getParent()).getChildAt(1);

        input.setText("nabawi");
        Screens.idle(1000);
        List<String> texts = Screens.texts(results);
        assertEquals(Arrays.asList("Al-Masjid an-Nabawi", "Medina, Saudi Arabia"), texts);

        // Under three letters the box shows the recent areas again, none yet.
        input.setText("na");
        texts = Screens.texts(results);
        assertEquals(Arrays.asList(finder.getString(R.string.area_search_prompt)), texts);
    }

    @Test
    public void oldFinderListsTheSavedResponseNearestFirst() {
        Context app = RuntimeEnvironment.getApplication();
        saveUserLocation(app);
        // The last nearby response, as the old finder saved it.
        app.getSharedPreferences("MasjidResponseOffline", 0).edit().putString("SavedMasjids", "{\"results\":["
                + "{\"name\":\"Quba Mosque\",\"place_id\":\"q\",\"vicinity\":\"Madinah\",\"geometry\":{\"location\":{\"lat\":24.4393,\"lng\":39.6172}}},"
                + "{\"name\":\"Masjid al-Haram\",\"place_id\":\"h\",\"formatted_address\":\"Makkah\",\"geometry\":{\"location\":{\"lat\":21.4225,\"lng\":39.8262}}}]}")
                .putLong("SavedMasjidsAt", System.currentTimeMillis()).commit();
        // Remote config turns the new finder off.
        RemoteConfig.prefs.edit().putBoolean("mosque_v2", false).commit();
        try {
            MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
            Screens.idle(1000);
            assertEquals(2, map.listviewmosque.getAdapter().getCount());
            assertEquals(Arrays.asList("Masjid al-Haram", "Quba Mosque"), map.listTitle);
            assertEquals(Arrays.asList("Makkah", "Madinah"), map.addressarr);
        } finally {
            RemoteConfig.prefs.edit().remove("mosque_v2").commit();
        }
    }

    /** Tapping a mosque of the old finder's saved response, at whole degrees of latitude, opens the map at that place. */
    @Test
    public void oldFinderOpensTheTappedMosqueWhereItIs() {
        Context app = RuntimeEnvironment.getApplication();
        saveUserLocation(app);
        app.getSharedPreferences("MasjidResponseOffline", 0).edit().putString("SavedMasjids", "{\"results\":["
                + "{\"name\":\"Masjid al-Haram\",\"place_id\":\"h\",\"vicinity\":\"Makkah\",\"geometry\":{\"location\":{\"lat\":21,\"lng\":39.8262}}}]}")
                .putLong("SavedMasjidsAt", System.currentTimeMillis()).commit();
        RemoteConfig.prefs.edit().putBoolean("mosque_v2", false).commit();
        try {
            MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
            Screens.idle(1000);
            map.listviewmosque.performItemClick(null, 0, 0);
            Intent toMap = shadowOf(map).getNextStartedActivity();
            assertEquals("http://maps.google.com/maps?q=loc:21.0,39.8262 (Masjid al-Haram)", toMap.getDataString());
        } finally {
            RemoteConfig.prefs.edit().remove("mosque_v2").commit();
        }
    }

    /** The old finder's "Search this area" opens its search on a card that hides the list under it, its field saying Search; a typed name lists its place there, readable in the dark theme too, and with Light chosen in the app on a dark phone. */
    @Test
    @Config(qualifiers = "night")
    public void oldFinderAreaSearchShowsOnACard() {
        RuntimeEnvironment.setQualifiers("+night");
        PrefsStore.setValue(RuntimeEnvironment.getApplication(), ApiKeyNames.GOOGLE_PLACED_SDK_KEY, "test-key");
        RemoteConfig.prefs.edit().putBoolean("mosque_v2", false).commit();
        try {
            MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
            Screens.idle(1000);
            Screens.clickable(Screens.find(map, map.getString(R.string.area_search_prompt))).performClick();
            Screens.idle();
            Dialog search = ShadowDialog.getLatestDialog();
            ViewGroup card = (ViewGroup) search.findViewById(R.id.edtAreaSearch).getParent();
            assertNotNull("the list shows through the card", card.getBackground());
            EditText input = search.findViewById(R.id.edtAreaSearch);
            assertEquals(map.getString(R.string.search), String.valueOf(input.getHint()));
            Screens.assertWhole(input);
            input.setText("nabawi");
            Screens.idle(1000);
            TextView place = Screens.findStartingWith(card, "Al-Masjid an-Nabawi");
            Screens.assertOnScreen(place);
            assertTrue(Screens.contrast(input) >= 4.5 && Screens.contrast(place) >= 4.5);
            // Light chosen in the app's Settings on the dark phone: the card is drawn light, its texts dark.
            map.getSharedPreferences("IslamicProSettings", 0).edit().putString("app_theme", "light").commit();
            search.dismiss();
            Screens.clickable(Screens.find(map, map.getString(R.string.area_search_prompt))).performClick();
            Screens.idle();
            input = ShadowDialog.getLatestDialog().findViewById(R.id.edtAreaSearch);
            input.setText("nabawi");
            Screens.idle(1000);
            place = Screens.findStartingWith((ViewGroup) input.getParent(), "Al-Masjid an-Nabawi");
            assertTrue(Screens.contrast(input) + " and " + Screens.contrast(place), Screens.contrast(input) >= 4.5 && Screens.contrast(place) >= 4.5);
        } finally {
            RemoteConfig.prefs.edit().remove("mosque_v2").commit();
        }
    }

    /** Home → MapActivity → the finder, after a search around the user was saved, one mosque hidden. */
    private static MosqueFinderActivity openFinderFromHome() {
        Context app = RuntimeEnvironment.getApplication();
        saveUserLocation(app);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        MosqueCache.saveList(app, new ArrayList<>(Arrays.asList(
                new MosqueEntry("id-quba", "Quba Mosque", "Madinah", 24.4393, 39.6172, "OPERATIONAL"),
                new MosqueEntry("id-haram", "Masjid al-Haram", "Makkah", 21.4225, 39.8262, "OPERATIONAL"),
                new MosqueEntry("id-jinn", "Masjid al-Jinn", "Makkah", 21.4306, 39.8281, "OPERATIONAL"))),
                21.4225, 39.8262, MosqueSearch.getLanguageCode(), "", System.currentTimeMillis());
        MosqueCache.updateStringSet(app, "hidden", "id-jinn", true);

        home.finderLayout.performClick();
        Screens.idle();
        Intent toMap = shadowOf(home).getNextStartedActivity();
        assertNotNull(toMap);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).create().get();
        MosqueFinderActivity finder = Screens.open(map, MosqueFinderActivity.class);
        Screens.idle();
        return finder;
    }

    /** The user's location in Makkah, stored as the settings screen stores it. */
    static void saveUserLocation(Context app) {
        PrayerSettings.getInstance(app);
        PrayerSettings.putString("userLatitude", "21.4225");
        PrayerSettings.putString("userLongitude", "39.8262");
    }
}

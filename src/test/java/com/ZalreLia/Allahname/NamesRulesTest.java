/*
 * Checks the names loader against the bundled database. Constructing NameLoader with a tab (1 for
 * favourites, 0 for all names) fills its static displayList, and filterByQuery narrows that same
 * list, so each assertion reads shared static state left by the previous call.
 */
package com.ZalreLia.Allahname;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.ui2.NamesDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The names list's favourites tab and its search. */
@RunWith(RobolectricTestRunner.class)
public class NamesRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void installBundledNames() {
        // NameLoader reads names from this database, so it is installed before each test.
        NamesDatabaseHelper.copyDatabaseIfNeeded(app);
    }

    @Test
    public void favouritesTabKeepsStoredNamesRenumbered() {
        // The stored numbers "10" and "4" should come out as names 11 and 5, each number being
        // shown one higher. The set itself has no order, yet the titles are expected in ascending
        // order.
        app.getSharedPreferences("FavNamesPrefs", 0).edit()
                .putStringSet("fav_numbers", new HashSet<>(Arrays.asList("10", "4"))).commit();
        new NameLoader(app, 1);
        assertEquals(Arrays.asList("5. As-Salam", "11. Al-Khaliq"), titles());
        // An item's index is its place in the favourites list (0, 1), not its place among the 99.
        assertEquals(0, NameLoader.displayList.get(0).index);
        assertEquals(1, NameLoader.displayList.get(1).index);
    }

    @Test
    public void searchMatchesNameOrMeaningWithoutMarksOrCase() {
        new NameLoader(app, 0);
        // Capitals and marked letters still match "Ar-Rahman", so the search ignores case and
        // marks.
        NameLoader.filterByQuery("RA\u1E24M\u0100N");
        assertEquals(Arrays.asList("1. Ar-Rahman"), titles());
        NameLoader.filterByQuery("most merciful");
        assertEquals(Arrays.asList("2. Ar-Raheem"), titles());
        // A query of spaces only brings back all 99 names.
        NameLoader.filterByQuery("  ");
        assertEquals(99, NameLoader.displayList.size());
    }

    /**
     * Reads displayList's titles in display order.
     */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (NamesList.NameItem item : NameLoader.displayList) titles.add(item.title);
        return titles;
    }
}

/*
 * Drives the dua screens through Robolectric. A reader started straight from an Intent toggles a
 * favourite, and a freshly built dua home then shows that favourite. A home built from deep-link
 * extras starts the reader with a table and dua id. The table screen's search button opens the
 * search, whose count label is parsed. The database helper is also asked for a stored id it lacks.
 * Each favourites check builds a new home, and the one static setting changed is put back in a
 * finally block.
 */
package com.Selteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaListActivity;
import com.Selteria.v2.DuaReaderActivity;
import com.Selteria.v2.DuaTableActivity;
import com.SydaTro.IslamicCalFree.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dua.DuaDatabase;
import app.settings.AppSettings2;
import app.settings3.ReplacementRule;
import app.settings3.Screens;

/** Dua favourites, search and the dua home's deep link to one dua. */
@RunWith(RobolectricTestRunner.class)
public class DuaRulesTest {
    @Test
    public void savedDuaIsListedAmongFavouritesUntilRemoved() {
        // The reader picks its dua from two extras: the table name and the dua's id within that
        // table.
        Intent toReader = new Intent(RuntimeEnvironment.getApplication(), DuaReaderActivity.class)
                .putExtra("table", "tbl_prophetDuas").putExtra("dua_id", 2);
        DuaReaderActivity reader = Robolectric.buildActivity(DuaReaderActivity.class, toReader).setup().get();
        View save = reader.findViewById(R.id.flDuaV2Act1);
        // The first tap saves the dua, which shows in the button's content description switching
        // to the saved wording.
        save.performClick();
        assertEquals(reader.getString(R.string.dv2_saved), save.getContentDescription());

        DuaListActivity favourites = openFavourites();
        // Both titles come from the same table, so only the saved one may appear.
        assertNotNull(Screens.find(favourites, "Firmness in faith"));
        assertNull(Screens.find(favourites, "Pardon and well-being"));

        // A second tap on the same reader's button removes the favourite, which leaves the list
        // empty so its empty-state text shows.
        save.performClick();
        favourites = openFavourites();
        assertNull(Screens.find(favourites, "Firmness in faith"));
        assertNotNull(Screens.find(favourites, favourites.getString(R.string.dv2_no_favourites)));
    }

    @Test
    public void deepLinkOpensTheDuaAtItsPositionOrTheFirst() {
        // Type 1 reads the Prophet's table, and position 55 still opens dua 1, the first. Type 0
        // with " 2 " opens dua 2 of the Quranic table, so the spaces around the number are
        // tolerated.
        assertReaderOpened("1", "55", "tbl_prophetDuas", 1);
        assertReaderOpened("0", " 2 ", "tbl_data", 2);
    }

    @Test
    public void searchFromTheDuaListFindsBothCollectionsAndHonoursExclusions() throws InterruptedException {
        Intent toTable = new Intent(RuntimeEnvironment.getApplication(), DuaTableActivity.class).putExtra("table", "tbl_data");
        DuaTableActivity table = Robolectric.buildActivity(DuaTableActivity.class, toTable).setup().get();
        table.findViewById(R.id.flDuaV2Act4).performClick();
        DuaSearchActivity search = Screens.open(table, DuaSearchActivity.class);
        // Ali 'Imran 3:8 and Al-Hashr 59:10 among the Quranic duas, "O Turner of hearts" among the Prophet's.
        assertEquals(3, search(search, "hearts"));
        // A word after a minus removes the results that contain it, here the one Prophet's dua, so
        // 3 - 1 = 2.
        assertEquals(2, search(search, "hearts -turner"));
    }

    /** A stored dua id no longer in the table loads no dua instead of throwing. */
    @Test
    public void storedDuaIdMissingFromTheTableLoadsNoDua() throws Exception {
        // The app's data folder at its fixed path, as installing the app makes it.
        new File("/data/data/com.SydaTro.IslamicCalFree").mkdirs();
        DuaDatabase duas = new DuaDatabase(RuntimeEnvironment.getApplication());
        duas.copyDatabase();
        // randomDua40 is static, so it is restored in finally to keep later tests from reading 99.
        AppSettings2.randomDua40 = "99";
        try {
            assertNull(duas.loadDua(0, AppSettings2.getInstance(RuntimeEnvironment.getApplication())));
        } finally {
            AppSettings2.randomDua40 = "";
        }
    }

    /** Types the query, lets the debounce and the background search finish, and returns the count shown. */
    private static int search(DuaSearchActivity search, String query) throws InterruptedException {
        search.searchInput.setText(query);
        Screens.idle(300);
        // The count label shows this loading text while the background search runs. Polling until
        // it changes avoids parsing a count from an earlier search.
        String loading = search.getString(R.string.loading);
        ReplacementRule.until(() -> !loading.contentEquals(search.resultCount.getText()));
        // The regex keeps the first run of digits and drops the rest, so a label such as "Found 12
        // results" yields 12. A label with no digit is left unchanged, and parseInt throws.
        return Integer.parseInt(search.resultCount.getText().toString().replaceAll("\\D*(\\d+).*", "$1"));
    }

    private static void assertReaderOpened(String type, String position, String table, int duaId) {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), DuaHomeActivity.class)
                .putExtra("type", type).putExtra("position", position);
        DuaHomeActivity home = Robolectric.buildActivity(DuaHomeActivity.class, link).setup().get();
        // setup() alone is enough, because the home starts the reader from its extras during
        // setup; the shadow records that start instead of launching it.
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(DuaReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(table, reader.getStringExtra("table"));
        assertEquals(duaId, reader.getIntExtra("dua_id", 0));
    }

    /** The dua home's favourites tile, as the user taps it. */
    private static DuaListActivity openFavourites() {
        // A new home is built on each call, so the second call, after unsaving, sees the change
        // rather than a list opened earlier.
        DuaHomeActivity home = Robolectric.buildActivity(DuaHomeActivity.class).setup().get();
        View tile = Screens.find(home, home.getString(R.string.dv2_favourites));
        Screens.clickable(tile).performClick();
        return Screens.open(home, DuaListActivity.class);
    }
}

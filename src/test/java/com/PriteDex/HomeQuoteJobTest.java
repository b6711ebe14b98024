package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.settings3.FreshProcess;
import app.boxes.QuoteDatabaseHelper;
import app.model.Verse;
import app.settings3.AppSettings;

import app.settings3.Screens;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Quote of the day: the splash installs the bundled quote database, the home screen upgrades it
 * with the bundled translations and picks today's quote, which it then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeQuoteJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    private static final String DB = "/data/data/com.SydaTro.IslamicCalFree/databases/QuoteDB.sqlite";

    @Test
    public void homeShowsAQuoteFromTheBundledDatabase() throws Exception {
        // A first launch: no installed quote database, and the splash's install step.
        new File(DB).delete();
        QuoteDatabaseHelper.database = null;
        new QuoteDatabaseHelper(RuntimeEnvironment.getApplication()).installFromAssets();

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The database checks run 2 s after creation; today's quote is picked on a background thread.
        // It is saved as today's quote once the upgrade's pick has settled.
        Verse shown = null;
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            Screens.idle(3000);
            Thread.sleep(200);
            shown = home.adHelper.getDisplayedVerse();
            AppSettings.loadSettings();
            if (shown != null && shown.description.equals(AppSettings.homeQuote)) break;
        }
        assertNotNull(shown);
        assertEquals(AppSettings.homeQuote, shown.description);
        assertTrue(shown.description, bundledQuotes().contains(shown.description));
        // The upgrade took the translations from the bundled second database.
        assertEquals("104", AppSettings.quoteDbVersion);
        // The home's header counters for the verse, hadith and quote, and its verse card, each show their own icon.
        ImageView verseIcon = home.recyclerView.findContainingItemView(Screens.find(home.recyclerView, home.getString(R.string.syvetia))).findViewById(R.id.imgViewBoxIcon);
        Screens.assertShapesDiffer(Stream.concat(IntStream.of(R.id.rlSyveTiaCounter, R.id.rlDailyHadithCounter, R.id.rlDailyQuotesCounter)
                        .mapToObj(cell -> Screens.first(home.findViewById(cell), ImageView.class, Screens::onScreen)), Stream.of(verseIcon).map(Screens::scrolledTo))
                .peek(Screens::assertOnScreen).map(ImageView::getDrawable).toArray(Drawable[]::new));
    }

    /** Before any quote was shown, the quote list falls back to the first quote, flagged unread as the database holds it. */
    @Test
    public void firstQuoteCarriesItsUnreadFlag() throws Exception {
        new File(DB).delete();
        QuoteDatabaseHelper.database = null;
        QuoteDatabaseHelper quotes = new QuoteDatabaseHelper(RuntimeEnvironment.getApplication());
        quotes.installFromAssets();
        assertEquals("1", quotes.getCurrentVerse().unread);
    }

    private static List<String> bundledQuotes() {
        List<String> quotes = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT desc FROM tbl_verse", null)) {
            while (c.moveToNext()) quotes.add(c.getString(0));
        }
        return quotes;
    }
}

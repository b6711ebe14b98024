/*
 * Walks the books screens under Robolectric: from BooksView's first book button to BookListView to
 * BookDetail, and from a favourites tab chosen by BookManager's static table and title to
 * FavBookDetail. Before each test the Books1.sqlite file in the app's databases folder is deleted.
 * The fragment and tab helpers find a page by its favourites argument, so the tests do not depend
 * on the order of the fragments.
 */
package com.Dordalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.settings3.Screens;
import shared.books.BookTopicsFragment;
import shared.content.BookManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The books: a book's topics list opens a topic, whose text shows from the shipped Books1.sqlite. */
@RunWith(RobolectricTestRunner.class)
public class BooksJobTest {
    @Before
    public void freshBooks() {
        // delete returns false when the file is absent, which is ignored; removing it keeps a star
        // cleared in one test from carrying into the next.
        new File("/data/data/com.SydaTro.IslamicCalFree/databases/Books1.sqlite").delete();
    }

    @Test
    public void aBookOpensItsTopicOnScreen() {
        BooksView books = Robolectric.buildActivity(BooksView.class).setup().get();
        books.book1Button.performClick();
        Intent listIntent = shadowOf(books).getNextStartedActivity();
        BookListView list = Robolectric.buildActivity(BookListView.class, listIntent).setup().get();
        Screens.idle(500);
        ListView topics = tab(list, false);
        // Position 1 is the second topic, Nuh; the half-second idle above lets the list lay out so
        // that getChildAt(1) has a row to pass.
        topics.performItemClick(topics.getChildAt(1), 1, 1);
        BookDetail detail = Screens.open(list, BookDetail.class);
        Screens.assertOnScreen(Screens.find(detail, "2.Nuh (Noah)"));
        Screens.assertOnScreen(detail.bookDetailView);
        assertEquals(true, detail.bookDetailView.getText().toString().startsWith("Nuh called his people"));
        // Next wraps from the last topic to the first.
        detail.nextButton.performClick();
        // From topic 2 the first press reaches the last topic and the second wraps round to
        // 1.Adam.
        detail.nextButton.performClick();
        Screens.assertOnScreen(Screens.find(detail, "1.Adam"));
    }

    @Test
    public void unstarringTheLastFavouriteClosesTheFavouritesPage() {
        // These static fields are set before BookListView is built without an intent, and here
        // they select the companions table and its title.
        BookManager.tableName = "tbl_sahabas";
        BookManager.bookTitle = "Companions";
        BookListView list = Robolectric.buildActivity(BookListView.class).setup().get();
        list.pager.setCurrentItem(1);
        Screens.idle(500);
        ListView favourites = tab(list, true);
        favourites.performItemClick(favourites.getChildAt(0), 0, 0);
        FavBookDetail fav = Screens.open(list, FavBookDetail.class);
        Screens.assertOnScreen(Screens.find(fav, "1.Umar ibn al-Khattab"));
        // Unstarring the only favourite finishes the detail screen straight away, before any idle
        // time.
        fav.rlfav.performClick();
        assertEquals(true, fav.isFinishing());
        // The star is cleared in the database: the favourites tab finds none now.
        BookTopicsFragment tab = (BookTopicsFragment) fragment(list, true);
        tab.load();
        assertEquals(0, tab.listView.getCount());
    }

    private static Fragment fragment(BookListView list, boolean favourites) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager must carry arguments, since getArguments is
            // dereferenced; the first one whose favourites flag matches is returned.
            if (f.getArguments().getBoolean("favourites") == favourites) return f;
        }
        throw new AssertionError("no such tab");
    }

    private static ListView tab(BookListView list, boolean favourites) {
        return ((BookTopicsFragment) fragment(list, favourites)).listView;
    }
}

/*
 * Runs BookViewQuran.updateForPage for the ViewPager's current item, read when run executes rather
 * than when this Runnable was created.
 */
package app.settings;

import com.utils.BookViewQuran;

public final class QuranPageUpdater implements Runnable {
    public final BookViewQuran quranView;

    public QuranPageUpdater(BookViewQuran bookViewQuran) {
        quranView = bookViewQuran;
    }

    @Override
    public final void run() {
        BookViewQuran bookview = quranView;
        BookViewQuran.updateForPage(bookview, bookview.viewPager.getCurrentItem());
    }
}

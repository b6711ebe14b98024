package app.settings3;

import app.quran.ui.QuranPageView;

import com.utils.BookViewQuran;

/**
 * Page listener bound to the book view.
 */
public final class QuranBookCallbacks implements QuranPageView.PageListener {
    /**
     * RectSelectionListener reaches bookView.pageAdapter through this field.
     */
    public final BookViewQuran bookView;
    public QuranBookCallbacks(BookViewQuran bookView) {
        this.bookView = bookView;
    }
}

/*
 * Refreshes the book view's layout on each global layout pass of the view tree it is registered
 * with.
 */
package app.settings3;

import android.view.ViewTreeObserver;

import com.utils.BookViewQuran;

public final class BookLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BookViewQuran bookView;

    public BookLayoutListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public void onGlobalLayout() {
        bookView.refreshLayout();
    }
}

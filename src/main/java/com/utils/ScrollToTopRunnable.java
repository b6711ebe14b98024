/*
 * When run, scrolls the book view's scrollView, reached through the given ScrollResetHandler, back
 * to its top-left corner.
 */
package com.utils;

public final class ScrollToTopRunnable implements Runnable {
    public final BookViewQuran.ScrollResetHandler target;

    public ScrollToTopRunnable(BookViewQuran.ScrollResetHandler target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.bookView.scrollView.scrollTo(0, 0);
    }
}

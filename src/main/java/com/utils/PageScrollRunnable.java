package com.utils;

// Scrolls the Quran pager to the page that holds the requested sura and ayah
public final class PageScrollRunnable implements Runnable {
    public final DelayedPageScroll delayed;

    public PageScrollRunnable(DelayedPageScroll delayed) {
        this.delayed = delayed;
    }

    @Override
    public final void run() {
        // getPageForAyah counts pages from 1 while the pager index starts at 0, so page 1 maps to
        // item 0.
        int page = PageJumpDialog.getPageForAyah(delayed.sura, delayed.ayah, delayed.quran) - 1;
        BookViewQuran.scrollToPage(delayed.quran, page);
    }
}

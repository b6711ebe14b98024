package com.utils;

/**
 * The book reader's scroll handler for its page adapter: the page buttons reach the reader's
 * pager through it, and it scrolls a page back to its top.
 */
public class QuranScrollListener extends BookViewQuran.ScrollResetHandler implements ArabicTextUtils.ScrollListener {
    public final BookViewQuran quran;

    public QuranScrollListener(BookViewQuran quran) {
        super(quran);
        this.quran = quran;
    }
}

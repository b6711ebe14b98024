package com.utils;

/**
 * The book reader's page text as the verse-tap sheet and its actions reach it: the page adapter
 * that draws the pages and plays their ayahs.
 */
public class BookFragment {
    /** The reader open now. */
    public static BookFragment instance;

    public final ArabicTextUtils arabicTextUtils;

    public BookFragment(ArabicTextUtils textUtils) {
        this.arabicTextUtils = textUtils;
        instance = this;
    }

    /** What a verse's tap handlers hold: the reader, and whether its audio plays offline. */
    public static final class BookClickHolder implements DigitUtils.Listener {
        public final BookFragment fragment;
        public boolean offlineMode;

        public BookClickHolder(BookFragment bookFragment) {
            this.fragment = bookFragment;
        }
    }
}

package com.utils;

/**
 * The book reader's page text as the verse-tap sheet and its actions reach it: the page adapter
 * that draws the pages and plays their ayahs.
 */
public class BookFragment {
    /** The reader open now. */
    public static BookFragment instance;

    public final ArabicTextUtils textUtils;
    /** The same adapter as textUtils. */
    public final ArabicTextUtils arabicTextUtils;

    public BookFragment(ArabicTextUtils textUtils) {
        this.textUtils = textUtils;
        this.arabicTextUtils = textUtils;
        instance = this;
    }

    /** What a verse's tap handlers hold: the reader, and whether its audio plays offline. */
    public static final class BookClickHolder implements DigitUtils.Listener {
        public final BookFragment bookFragment;
        /** The same reader as bookFragment. */
        public final BookFragment fragment;
        public boolean offlineMode;

        public BookClickHolder(BookFragment bookFragment) {
            this.bookFragment = bookFragment;
            this.fragment = bookFragment;
        }
    }

    /** Scrolls the page to a highlighted verse. */
    public static final class ScrollCallback implements DigitUtils.Holder {
        public final BookFragment bookFragment;

        public ScrollCallback(BookFragment bookFragment) {
            this.bookFragment = bookFragment;
        }
    }
}

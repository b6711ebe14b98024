package com.utils;

// Posts a page scroll for the given sura and ayah onto the Quran pager
public final class DelayedPageScroll implements Runnable {
    public final BookViewQuran quran;
    public final int sura;
    public final int ayah;

    public DelayedPageScroll(BookViewQuran quran, int sura, int ayah) {
        this.quran = quran;
        this.sura = sura;
        this.ayah = ayah;
    }

    @Override
    public final void run() {
        // Posting defers the scroll until after the work already queued on the pager's thread.
        quran.viewPager.post(new PageScrollRunnable(this));
    }
}

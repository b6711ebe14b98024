package com.utils;

// Posts the initial state setup onto the Quran pager
public final class DeferredInitRunnable implements Runnable {
    public final BookViewQuran quran;

    public DeferredInitRunnable(BookViewQuran q) {
        this.quran = q;
    }

    @Override
    public final void run() {
        try {
            // A failure to post is swallowed, and the saved position is then simply not applied.
            this.quran.viewPager.post(new InitStateRunnable(this));
        } catch (Exception e) {
        }
    }
}

package app.quran.ui;

import android.content.Context;

/** Loads a Mushaf page's index and font into the caches ahead of time, so it opens at once. */
public final class PagePreloadTask implements Runnable {
    public final int page;
    public final Context context;
    public final boolean v4;

    public PagePreloadTask(int page, Context context, boolean v4) {
        this.page = page;
        this.context = context;
        this.v4 = v4;
    }

    @Override
    public void run() {
        FontCache.loadPageIndex(context, page);
        FontCache.getTypeface(page, context, v4);
    }
}

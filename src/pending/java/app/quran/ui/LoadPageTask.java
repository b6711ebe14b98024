/*
 * Runnable that loads a page's font index from FontCache, then posts a TypefaceLoadTask carrying
 * that index to the adapter's main handler.
 */
package app.quran.ui;

import android.content.Context;

public final class LoadPageTask implements Runnable {
    public final QuranPageView callback;
    public final boolean refresh;
    public final int pageIndex;
    public final PageAdapter owner;

    public LoadPageTask(PageAdapter owner, int pageIndex, QuranPageView callback, boolean refresh) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PageAdapter pageAdapter = this.owner;
        Context context = pageAdapter.context;
        int page = this.pageIndex;
        FontCache.PageIndex index = FontCache.loadPageIndex(context, page);
        // The loaded index, callback and refresh flag travel on to TypefaceLoadTask, so the next
        // step runs on mainHandler's thread rather than this one.
        pageAdapter.mainHandler.post(new TypefaceLoadTask(pageAdapter, this.callback, page, this.refresh, index));
    }
}

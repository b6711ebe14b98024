/*
 * Prepares the font and layout mapping for one page and hands them to a PageLoadCallback. It
 * returns early if the page view now shows a different page. Otherwise it checks the shared
 * typeface and mapping caches under a key that includes the font version and delivers at once when
 * both hit. On a miss, it gives a DownloadHost to the shared executor.
 */
package app.quran.ui;

import dramerex.SeparatorAppend;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

public final class TypefaceLoadTask implements Runnable {
    public final PageAdapter owner;
    public final QuranPageView page;
    public final int pageNumber;
    public final boolean useV4Font;
    public final FontCache.PageIndex callback;

    public TypefaceLoadTask(PageAdapter owner, QuranPageView page, int pageNumber, boolean useV4Font, FontCache.PageIndex callback) {
        this.owner = owner;
        this.page = page;
        this.pageNumber = pageNumber;
        this.useV4Font = useV4Font;
        this.callback = callback;
    }

    @Override  // java.lang.Runnable
    public void run() {
        // The view may have been rebound to another page before this runs, and then work for the
        // old page is skipped.
        if (this.page.getPageNumber() != this.pageNumber) {
            return;
        }
        Context context = this.owner.context;
        boolean useV4 = this.useV4Font;
        PageLoadCallback pageLoadCallback = new PageLoadCallback(this.owner, this.page, this.callback, useV4);
        LruCache<Integer, FontCache.PageIndex> lruCache = FontCache.pageIndexCache;
        Context applicationContext = context.getApplicationContext();
        int page = this.pageNumber;
        // The key combines the page number with a "v4:" or "v2:" prefix, so the two font versions
        // of the same page are cached separately.
        String cacheKey = SeparatorAppend.append(page, useV4 ? "v4:" : "v2:", new StringBuilder());
        Typeface typefaceCache = FontCache.typefaceCache.get(cacheKey);
        FontCache.CachedMapping layoutCache = FontCache.mappingCache.get(cacheKey);
        // Both caches must hit; a hit in only one still goes through the loader.
        if (typefaceCache != null && layoutCache != null) {
            pageLoadCallback.deliverPage(page, useV4, typefaceCache, layoutCache);
            return;
        }
        FontCache.executor.execute(new DownloadHost(useV4, applicationContext, page, pageLoadCallback));
    }
}

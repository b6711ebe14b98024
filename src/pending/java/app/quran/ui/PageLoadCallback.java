/*
 * Receives a loaded Quran page and applies its font data to the page view, then queues a preload
 * of the following page on the shared FontCache executor.
 */
package app.quran.ui;

import android.content.Context;
import android.graphics.Typeface;

public final class PageLoadCallback {
   public final PageAdapter pageView;
   public final QuranPageView page;
   public final FontCache.PageIndex fontInfo;
   public final boolean useCache;

   public PageLoadCallback(PageAdapter pageView, QuranPageView page, FontCache.PageIndex fontInfo, boolean useSmi) {
      this.pageView = pageView;
      this.page = page;
      this.fontInfo = fontInfo;
      this.useCache = useSmi;
   }

   public final void deliverPage(int pageNumber, boolean ayahPresent, Typeface typeface, FontCache.CachedMapping glyphMap) {
      // A result for a page number the view no longer shows is dropped entirely, with no preload.
      if (this.page.getPageNumber() == pageNumber) {
         boolean nightMode = ayahPresent && typeface != null;
         this.page.pageData = this.fontInfo;
         this.page.typeface = typeface;
         this.page.glyphWidths = glyphMap;
         this.page.nightMode = nightMode;
         // Mode 1 needs fontInfo, typeface and glyph map all present; if any one is null, mode 2
         // is used.
         this.page.mode = this.fontInfo != null && typeface != null && glyphMap != null ? 1 : 2;
         this.page.invalidate();
         if (typeface != null) {
            Context context = this.pageView.context;
            int nextPage = pageNumber + 1;
            // preload the following page only when it is a valid page number
            if (context != null && nextPage >= 1 && nextPage <= 604) {
               Context applicationContext = context.getApplicationContext();
               FontCache.executor.execute(new PagePreloadTask(nextPage, applicationContext, this.useCache));
            }
         }

      }
   }
}

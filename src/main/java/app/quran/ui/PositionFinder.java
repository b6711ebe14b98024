/*
 * Finds which page shows a given sura and ayah. It loads the page index at basePosition, then at
 * basePosition+1, then at basePosition-1, and stops at the first index that holds an entry for
 * that verse with type 'w' or 'e'. Positions whose index fails to load are skipped. The found
 * position, or 0 if none of the three pages matches, is posted to FontCache.mainHandler as a
 * PageSwitchRunnable for the callback.
 */
package app.quran.ui;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import app.cards3.CallbackAdapter;

public final class PositionFinder implements Runnable {
    public final Context context; public final int sura; public final int ayah; public final int basePosition; public final CallbackAdapter callback;
    public PositionFinder(Context context, int sura, int ayah, int basePosition, CallbackAdapter callback) {
        this.context = context; this.sura = sura; this.ayah = ayah; this.basePosition = basePosition; this.callback = callback;
    }
    @Override public final void run() {
        Context ctx = context;
        int targetSura = sura;
        int targetAyah = ayah;
        int base = basePosition;
        CallbackAdapter cb = callback;
        int foundPosition = 0;
        // search the base position first, then the next and the previous one
        int[] arr = {0, 1, -1};
        for (int offset : arr) {
            int position;
            position = base + offset;
            FontCache.PageIndex index = FontCache.loadPageIndex(ctx, position);
            if (index != null) {
                Iterator rows = index.pages.iterator();
                boolean found = false;
                // The labeled break leaves both the row loop and the entry loop at the first
                // match.
                loop: while (rows.hasNext()) {
                    for (FontCache.PageEntry entry : (List<FontCache.PageEntry>) rows.next()) {
                        if (entry.surah == targetSura && entry.ayah == targetAyah
                                && (entry.type == 'w' || entry.type == 'e')) {
                            foundPosition = position;
                            found = true; break loop;
                        }
                    }
                }
                if (found == true) break;
            }
        }
        FontCache.mainHandler.post(new PageSwitchRunnable(cb, foundPosition, 0));
    }
}

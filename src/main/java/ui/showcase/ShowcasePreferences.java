/*
 * Reads from private shared preferences whether a given showcase has already been shown.
 */
package ui.showcase;

import android.content.Context;

import com.utils.BookViewQuran;

public final class ShowcasePreferences {
    public final Context context;
    public long showcaseId = -1;

    public ShowcasePreferences(BookViewQuran bookViewQuran) {
        this.context = bookViewQuran;
    }

    public boolean hasShot() {
        // An id of -1 counts as not shown. Otherwise the key is "hasShot" plus the id; for
        // example, id 7 reads hasShot7, which defaults to false.
        if (this.showcaseId != -1) {
            return this.context.getSharedPreferences("showcase_internal", Context.MODE_PRIVATE).getBoolean("hasShot" + this.showcaseId, false);
        }
        return false;
    }
}

/*
 * A click listener that opens the Tajweed guide through QuranTajweedGuide.start, passing the
 * BookViewQuran that owns it.
 */
package app.settings3;

import android.view.View;

import com.Garvalix.QuranTajweedGuide;
import com.utils.BookViewQuran;

public final class TajweedGuideClickListener implements View.OnClickListener {

    public final BookViewQuran owner;

    public TajweedGuideClickListener(BookViewQuran owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        QuranTajweedGuide.start(owner);
    }
}

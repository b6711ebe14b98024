/*
 * Touch handler that dismisses a showcase overlay on the book view. A touch at y ≤ 320 px always
 * hides the overlay and notifies the view. A touch lower down does this only once, tracked in a
 * shared one-element flag array, and every event is consumed.
 */
package app.settings3;

import android.view.MotionEvent;
import android.view.View;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.utils.BookViewQuran;

public final class BookTouchListener implements View.OnTouchListener {
    public final BookViewQuran bookView;
    public final ShowcaseView pageSelector;
    public final boolean[] touchedFlags;

    public BookTouchListener(BookViewQuran bv, ShowcaseView ps, boolean[] flags) {
        this.bookView = bv;
        this.pageSelector = ps;
        this.touchedFlags = flags;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        float limit = (float) 320;
        float y = e.getY();
        if (y <= limit) {
            bookView.onPageSelectorTouched();
            pageSelector.hide();
        } else if (!touchedFlags[0]) {
            touchedFlags[0] = true;
            pageSelector.hide();
            bookView.onPageSelectorTouched();
        }
        return true;
    }
}

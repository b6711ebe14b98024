package app.settings3;

import com.google.android.material.appbar.AppBarLayout;
import com.utils.BookViewQuran;

/**
 * Listens to AppBarLayout offset changes (scroll), records the direction and
 * reposts the book view's pending task 180 ms after the latest change.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BookViewQuran bookView;

    public AppBarOffsetListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBar, int offset) {
        Runnable pending = bookView.appBarSettleTask;
        // Repeated offsets are ignored. Each real change cancels the pending task and reposts it,
        // so it runs only once, 180 ms after the last change. A smaller offset counts as moving
        // up.
        if (offset != bookView.lastAppBarOffset) {
            bookView.appBarMovingUp = (offset < bookView.lastAppBarOffset);
            bookView.lastAppBarOffset = offset;
            appBar.removeCallbacks(pending);
            appBar.postDelayed(pending, 180);
        }
    }
}

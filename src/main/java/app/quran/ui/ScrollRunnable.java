/*
 * Runnable that calls scrollBy with zero offsets on detail.suraRecyclerView, so the scroll
 * position stays where it is.
 */
package app.quran.ui;

import com.Garvalix.QuranSurahDetail;

public final class ScrollRunnable implements Runnable {
    private final QuranSurahDetail detail;

    public ScrollRunnable(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        detail.suraRecyclerView.scrollBy(0, 0);
    }
}

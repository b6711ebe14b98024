/*
 * Turns swipe-to-refresh gestures into sura navigation on the detail screen: a pull from the top
 * goes back one sura, and any other direction goes forward. The spinner is cleared afterwards.
 */
package app.quran.ui;

import com.Garvalix.QuranSurahDetail;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public final class RefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    public final QuranSurahDetail detail;

    public RefreshListener(QuranSurahDetail _detail) {
        this.detail = _detail;
    }

    @Override
    public final void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // suraId is a numeric string, so at sura 1 a top pull does nothing; a non-numeric id
            // throws NumberFormatException.
            if (Integer.parseInt(QuranSurahDetail.suraId) > 1) {
                detail.showPreviousSura();
            }
        } else {
            QuranSurahDetail quranSurahDetail = this.detail;
            quranSurahDetail.showNextSura();
        }
        this.detail.swipeRefreshLayout.setRefreshing(false);
    }
}

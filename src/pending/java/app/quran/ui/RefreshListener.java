package app.quran.ui;

import com.Garvalix.QuranSurahDetail;
import com.pullToReferesh.SwipyRefreshLayout;

import refresh.RefreshDirection;

public final class RefreshListener implements SwipyRefreshLayout.e_2  {
    public final QuranSurahDetail detail;

    public RefreshListener(QuranSurahDetail _detail) {
        this.detail = _detail;
    }

    @Override
    public final void a(RefreshDirection direction) {
        // A pull from the top moves back only when suraId is above 1. suraId must parse as an
        // integer.
        if (direction == RefreshDirection.TOP) {
            if (Integer.parseInt(QuranSurahDetail.suraId) > 1) {
                detail.goToPreviousSura();
            }
        } else {
            QuranSurahDetail quranSurahDetail = this.detail;
            quranSurahDetail.goToNextSura();
        }
        // Cleared on every path, so refreshing stops even when the sura does not change.
        this.detail.refreshLayout.setRefreshing(false);
    }
}

/*
 * Click listener that opens the Tajweed guide by passing its surah detail screen to
 * QuranTajweedGuide.start. The clicked view itself is not used.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSurahDetail;
import com.Garvalix.QuranTajweedGuide;

// Opens the Tajweed guide.
public final class TajweedGuideListener implements android.view.View.OnClickListener {
    public final QuranSurahDetail surahDetail;

    public TajweedGuideListener(QuranSurahDetail surahDetail) {
        this.surahDetail = surahDetail;
    }

    @Override
    public final void onClick(View view) {
        QuranTajweedGuide.start(this.surahDetail);
    }
}

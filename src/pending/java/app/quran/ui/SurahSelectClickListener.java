package app.quran.ui;

import android.util.Log;
import android.view.View;

import com.Garvalix.QuranSurahDetail;

/**
 * Confirms the surah picker. It stores the chosen surah and aya, reloads the content, then closes
 * the dialog.
 */
public final class SurahSelectClickListener implements View.OnClickListener {
    private final QuranSurahDetail detail;

    public SurahSelectClickListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Logging selected indexes for debugging
        Log.d("TAG", "[Dialog]selectedIndex:== " + detail.selectedSura);
        Log.d("TAG", "[Dialog]selectedIndex1:== " + detail.selectedAyaIndex);

        // Calculate ayah offset
        try {
            // Reverses the minus one applied by the wheel listener, which gives the one-based aya
            // number.
            detail.selectedAyaNumber = detail.selectedAyaIndex + 1;
        } catch (Exception e) {
            detail.selectedAyaNumber = detail.selectedAyaIndex - 1;
        }

        // Set selected surah
        detail.suraIndex = Integer.parseInt(QuranSurahDetail.suraId = detail.selectedSura + "") - 1;

        // Load the selected surah
        detail.loadAyas();
        detail.updateDownloadIcon();

        detail.loadSuraAyas(QuranSurahDetail.suraId);
        detail.showAyaText(detail.suraIndex);

        detail.suraPickerDialog.dismiss();
    }
}

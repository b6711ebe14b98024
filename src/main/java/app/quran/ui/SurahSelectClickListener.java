/*
 * Confirms the surah picker: the wheel indexes become a start aya and a surah index, the detail
 * screen's load and update methods run for that surah, and the wheel dialog is dismissed.
 */
package app.quran.ui;

import android.util.Log;
import android.view.View;

import com.Garvalix.QuranSurahDetail;

public final class SurahSelectClickListener implements View.OnClickListener {
    private final QuranSurahDetail detail;

    public SurahSelectClickListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Logging selected indexes for debugging
        Log.d("TAG", "[Dialog]selectedIndex:== " + (detail.suraWheelIndex + 1));
        Log.d("TAG", "[Dialog]selectedIndex1:== " + detail.ayaWheelIndex);

        // Calculate ayah offset
        try {
            // WheelSelectionListener stores index - 1, so adding 1 gives back the raw wheel index:
            // wheel 5 gives ayaWheelIndex 4 and startAyaIndex 5.
            detail.startAyaIndex = detail.ayaWheelIndex + 1;
        } catch (Exception e) {
            detail.startAyaIndex = detail.ayaWheelIndex - 1;
        }

        // Set selected surah
        detail.suraIndex = Integer.parseInt(QuranSurahDetail.suraId = (detail.suraWheelIndex + 1) + "") - 1;

        // Load the selected surah
        detail.loadAyaList();
        detail.updateDownloadState();

        detail.loadAyaIds(QuranSurahDetail.suraId);
        detail.updateSuraTitle(detail.suraIndex);

        detail.wheelDialog.dismiss();
    }
}

/*
 * Click handler in the ayah dialog that moves the reader one ayah forward. It stores the target,
 * makes the detail's own surah the selected surah, reloads and scrolls to it, and finally
 * dismisses the ayah dialog.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSurahDetail;

/** Sets the target ayah to the one after the current ayah and reloads the selected surah. */
public final class NextVerseClickListener implements View.OnClickListener {
    public final QuranSurahDetail surahDetail;

    public NextVerseClickListener(QuranSurahDetail surahDetail) {
        this.surahDetail = surahDetail;
    }

    @Override
    public final void onClick(android.view.View v) {
        QuranSurahDetail detail = surahDetail;
        int next = detail.currentAyah + 1;
        try {
            int newVal = next;
            detail.targetAyah = newVal;
        } catch (Exception e) {
            detail.targetAyah = detail.currentAyah - 1;
        }
        // selectedSurah is a String static, so the number is stored as text and then parsed back.
        String newStr = "" + detail.surahNumber;
        QuranSurahDetail.selectedSurah = newStr;
        // surahIndex is zero-based: surah 2 gives index 1.
        detail.surahIndex = Integer.parseInt(newStr) - 1;
        detail.resetSelection();
        detail.refreshHeader();
        // The header and selection are reset before reloading, and scrolling follows the load.
        detail.loadSurah(QuranSurahDetail.selectedSurah);
        detail.scrollToSurah(detail.surahIndex);
        detail.ayahDialog.dismiss();
    }
}

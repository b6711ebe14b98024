package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSurahDetail;

/**
 * Cancel button of the surah picker. It closes wheelDialog without changing the selection.
 */
public final class SurahPickerCancelListener implements View.OnClickListener {
    private final QuranSurahDetail detail;

    public SurahPickerCancelListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.wheelDialog.cancel();
    }
}

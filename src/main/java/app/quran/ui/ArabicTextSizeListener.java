/*
 * Turns seek bar movement into the Arabic text size for the surah detail screen. Each progress
 * step resizes the label, shows the size in the digits of the current language, stores it under
 * "arbictextsize", reloads settings and redraws the aya list.
 */
package app.quran.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.Garvalix.QuranSurahDetail;

import app.settings.AppSettings;
import app.settings.AppSettings2;
import util.NumberFormatter;

public final class ArabicTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    private final QuranSurahDetail detail;
    private final TextView label;

    public ArabicTextSizeListener(QuranSurahDetail detail, TextView label) {
        this.detail = detail;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's progress is offset by 14, so progress 0 gives size 14 and progress 10 gives
        // 24.
        int textSize = progress + 14;
        label.setTextSize(textSize);

        String displayValue = String.valueOf(textSize);
        // languageType 1, the pair 8 and 9, and 4 each pick another digit set; any other value
        // keeps the plain digits from String.valueOf.
        if (AppSettings2.languageType == 1) {
            displayValue = NumberFormatter.toArabicIndic(Integer.parseInt(displayValue));
        } else if (AppSettings2.languageType == 8 || AppSettings2.languageType == 9) {
            displayValue = NumberFormatter.toUrduPersian(Integer.parseInt(displayValue));
        } else if (AppSettings2.languageType == 4) {
            displayValue = NumberFormatter.toBengali(Integer.parseInt(displayValue));
        }

        com.facebook.internal.q_2.f("", displayValue, label);

        app.settings.AppPrefs.putString("arbictextsize", "" + textSize);
        app.settings.AppPrefs.loadSettings();

        detail.ayaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

/*
 * Same flow as the Arabic size slider, for translation text: each progress step resizes the label,
 * shows the size in the current language's digits, stores it under "transtextsize", reloads
 * settings and redraws the aya list.
 */
package app.quran.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.Garvalix.QuranSurahDetail;

import app.settings.AppSettings;
import app.settings.AppSettings2;
import util.NumberFormatter;

public final class TranslationTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    private final QuranSurahDetail detail;
    private final TextView label;

    public TranslationTextSizeListener(QuranSurahDetail detail, TextView label) {
        this.detail = detail;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 maps to size 14 and progress 6 to 20.
        int textSize = progress + 14;
        label.setTextSize(textSize);

        String value = String.valueOf(textSize);
        if (AppSettings2.languageType == 1) {
            value = NumberFormatter.toArabicIndic(Integer.parseInt(value));
        } else if (AppSettings2.languageType == 8 || AppSettings2.languageType == 9) {
            value = NumberFormatter.toUrduPersian(Integer.parseInt(value));
        } else if (AppSettings2.languageType == 4) {
            value = NumberFormatter.toBengali(Integer.parseInt(value));
        }

        com.facebook.internal.q_2.f("", value, label);

        app.settings.AppPrefs.putString("transtextsize", "" + textSize);
        app.settings.AppPrefs.loadSettings();

        // The adapter is notified last, after the size is stored and settings are reloaded.
        detail.ayaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Updates the translation text size live as the seek bar moves. It resizes the TextView, sets a
 * label written in the active number script, saves the size and reloads settings, then notifies
 * the verse adapter to rebind its rows.
 */
package app.quran.ui;

import dramerex.CursorAndLabel;

import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import com.Garvalix.QuranSurahDetail;

/**
 * Applies a translation text-size change from a SeekBar.
 * - Persists value as "transtextsize"
 */
public final class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final QuranSurahDetail detail;
    public final TextView textView;

    public TextSizeSeekBarListener(QuranSurahDetail detail, TextView textView) {
        this.detail = detail;
        this.textView = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress maps linearly onto size, so progress 0 gives 14 and progress 10 gives 24.
        int size = progress + 14; // min 14sp
        textView.setTextSize(size);

        String display = String.valueOf(size);
        // Language types 1, 4, 8 and 9 reformat the digits through ReminderUtils, with 8 and 9
        // passing the type itself; every other type keeps plain decimal digits.
        if (PrayerSettings.languageType == 1) {
            display = ReminderUtils.formatArabicIndic(Integer.parseInt(display));
        } else if (PrayerSettings.languageType == 8) {
            display = ReminderUtils.formatNumberInScript(Integer.parseInt(display), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            display = ReminderUtils.formatNumberInScript(Integer.parseInt(display), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            display = ReminderUtils.toBengaliDigits(Integer.parseInt(display));
        }

        CursorAndLabel.setLabel("", display, textView);

        // Persist
        QuranSettings.putString("transtextsize", String.valueOf(size));

        // Settings are reloaded after the write and before notifyDataSetChanged, so rows bound
        // next read the reloaded values.
        QuranSettings.loadSettings();

        detail.ayaAdapter.notifyDataSetChanged();
    }

    /**
     * Touch start and stop need no handling because every change is applied in onProgressChanged.
     */
    @Override public final void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public final void onStopTrackingTouch(SeekBar seekBar) { }
}

/*
 * Seek bar listener that turns progress into a text size of progress plus 14 and applies it to the
 * text view. It shows the number in the script for the current languageType, saves the size under
 * "arbictextsize" and refreshes the surah detail's verse adapter. It acts on every progress
 * change, not only on user drags, and the touch callbacks do nothing.
 */
package app.quran.ui;

import dramerex.CursorAndLabel;

import android.widget.SeekBar;
import android.widget.TextView;

import com.Garvalix.QuranSurahDetail;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final QuranSurahDetail surahDetail;
    public final TextView textView;
    public TextSizeSeekListener(QuranSurahDetail surahDetail, TextView textView) {
        this.surahDetail = surahDetail;
        this.textView = textView;
    }
    @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives size 14; progress 10 gives 24.
        int textSize = progress + 14;
        TextView textView = this.textView;
        textView.setTextSize(textSize);
        String label = String.valueOf(textSize);
        // Language types 8 and 9 use formatNumberInScript, type 1 uses Arabic-Indic digits and
        // type 4 uses Bengali digits; any other type keeps the plain digits from String.valueOf.
        switch (PrayerSettings.languageType) {
            case 8, 9 -> label = ReminderUtils.formatNumberInScript(Integer.parseInt(label), PrayerSettings.languageType);
            case 1 -> label = ReminderUtils.formatArabicIndic(Integer.parseInt(label));
            case 4 -> label = ReminderUtils.toBengaliDigits(Integer.parseInt(label));
        }
        CursorAndLabel.setLabel("", label, textView);
        QuranSettings.putString("arbictextsize", String.valueOf(textSize) + "");
        QuranSettings.prefsEditor.commit();
        QuranSurahDetail quranSurahDetail = surahDetail;
        quranSurahDetail.ayaAdapter.notifyDataSetChanged();
    }
    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
}

/*
 * Seek bar listener that sets the verse detail text size, shows that size in the label in the
 * current language's digits and saves the raw progress under versetextsize.
 */
package app.syvetia;

import dramerex.CursorAndLabel;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Melletix.ViewVerse;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

public final class TextSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final ViewVerse viewVerse;
    public final TextView label;

    public TextSizeListener(ViewVerse viewVerse, TextView label) {
        this.viewVerse = viewVerse;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Offset by 14: progress 0 shows 14 sp, and progress 10 shows 24 sp.
        int textSize = progress + 14;
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);

        String sizeText = String.valueOf(textSize);
        // Type 1 gives Arabic-Indic digits, 4 Bengali digits, and 8 and 9 script digits through
        // formatNumberInScript; other types stay ASCII.
        if (PrayerSettings.languageType == 1) {
            sizeText = ReminderUtils.formatArabicIndic(Integer.parseInt(sizeText));
        } else if (PrayerSettings.languageType == 8) {
            sizeText = ReminderUtils.formatNumberInScript(Integer.parseInt(sizeText), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            sizeText = ReminderUtils.formatNumberInScript(Integer.parseInt(sizeText), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            sizeText = ReminderUtils.toBengaliDigits(Integer.parseInt(sizeText));
        }
        CursorAndLabel.setLabel("", sizeText, label);

        // Stores progress rather than size, for example 10 for 24 sp. It commits synchronously
        // each time the bar moves, including programmatic changes where fromUser is false.
        AppSettings.prefsEditor.putInt("versetextsize", progress);
        AppSettings.prefsEditor.commit();

        viewVerse.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

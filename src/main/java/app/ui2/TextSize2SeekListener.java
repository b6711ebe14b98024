/*
 * Seek bar listener for the meaning text of a Description screen. Each progress change is stored
 * in meaningTextSize, saved under descriptionTextSize1 through the shared AppSettings editor,
 * applied in sp to meaningText, and shown on the label.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ZalreLia.Allahname.Description;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

public final class TextSize2SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Description description;
    public final TextView label;

    public TextSize2SeekListener(Description description, TextView textView) {
        this.description = description;
        this.label = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        String arabicIndic;
        Description description = this.description;
        description.meaningTextSize = i;
        // Only the label is localized; the raw progress value is stored and applied. Type 1
        // uses formatArabicIndic in this listener.
        int languageType = PrayerSettings.languageType;
        if (languageType == 1) {
            arabicIndic = ReminderUtils.formatArabicIndic(i);
        } else if (languageType == 8) {
            // Types 8 and 9 both pass the language type on, so formatNumberInScript gets the type
            // to pick the script.
            arabicIndic = ReminderUtils.formatNumberInScript(i, languageType);
        } else if (languageType == 9) {
            arabicIndic = ReminderUtils.formatNumberInScript(i, languageType);
        } else if (languageType == 4) {
            arabicIndic = ReminderUtils.toBengaliDigits(i);
        } else {
            arabicIndic = String.valueOf(i);
        }
        // AppSettings.prefsEditor is static shared state and must be set before the first change;
        // the other text-size listeners write through the same editor under their own keys.
        SharedPreferences.Editor editor = AppSettings.prefsEditor;
        editor.putInt("descriptionTextSize1", description.meaningTextSize);
        editor.commit();
        // The unit is sp, as in the name listener, while the description listener uses dip.
        description.meaningText.setTextSize(TypedValue.COMPLEX_UNIT_SP, description.meaningTextSize);
        this.label.setText(String.valueOf(arabicIndic));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

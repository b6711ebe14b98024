/*
 * Seek bar listener for the description body text. Progress goes into savedDescriptionTextSize, is
 * saved under descriptionTextSize2, is applied to descriptionText, and is shown on the label in
 * language-specific digits.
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

public final class TextSize3SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Description description;
    public final TextView label;

    public TextSize3SeekListener(Description description, TextView textView) {
        this.description = description;
        this.label = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        String arabicIndic;
        Description description = this.description;
        description.savedDescriptionTextSize = i;
        // Same language dispatch as the other text-size listeners: 1 uses formatArabicIndic, 8 and
        // 9 use formatNumberInScript, 4 uses toBengaliDigits, and anything else uses
        // String.valueOf.
        int languageType = PrayerSettings.languageType;
        if (languageType == 1) {
            arabicIndic = ReminderUtils.formatArabicIndic(i);
        } else if (languageType == 8) {
            arabicIndic = ReminderUtils.formatNumberInScript(i, languageType);
        } else if (languageType == 9) {
            arabicIndic = ReminderUtils.formatNumberInScript(i, languageType);
        } else if (languageType == 4) {
            arabicIndic = ReminderUtils.toBengaliDigits(i);
        } else {
            arabicIndic = String.valueOf(i);
        }
        SharedPreferences.Editor editor = AppSettings.prefsEditor;
        editor.putInt("descriptionTextSize2", description.savedDescriptionTextSize);
        editor.commit();
        // Unlike the name and meaning listeners, this size is in dip, so it does not follow the
        // user's font scale; a progress of 20 gives 20 dp.
        description.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, description.savedDescriptionTextSize);
        this.label.setText(String.valueOf(arabicIndic));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

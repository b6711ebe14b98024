/*
 * Seek bar listener that resizes the name text of a Description screen. On each progress change it
 * stores the value in nameTextSize, saves it under descriptionTextSize, applies it in sp to
 * nameText, and shows it on the label in digits chosen by PrayerSettings.languageType.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ZalreLia.Allahname.Description;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

public final class TextSize1SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Description description;
    public final TextView label;

    public TextSize1SeekListener(Description description, TextView textView) {
        this.description = description;
        this.label = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        String str;
        Description description = this.description;
        description.nameTextSize = i;
        // Language types 1, 8, 9 and 4 get their own digit formatting, and every other type shows
        // plain decimal digits; for example, a progress of 18 becomes "18".
        int languageType = PrayerSettings.languageType;
        if (languageType == 1) {
            str = ReminderUtils.formatArabicIndic(i);
            Log.e("convertgregYear----", str);
        } else if (languageType == 8) {
            str = ReminderUtils.formatNumberInScript(i, languageType);
        } else if (languageType == 9) {
            str = ReminderUtils.formatNumberInScript(i, languageType);
        } else if (languageType == 4) {
            str = ReminderUtils.toBengaliDigits(i);
        } else {
            str = String.valueOf(i);
        }
        SharedPreferences.Editor editor = AppSettings.prefsEditor;
        editor.putInt("descriptionTextSize", description.nameTextSize);
        // commit writes synchronously, so each progress step of a drag waits for a disk write
        // before the text is resized.
        editor.commit();
        description.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, description.nameTextSize);
        this.label.setText(String.valueOf(str));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

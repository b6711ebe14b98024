/*
 * Turns the seek bar position into the Arabic text size, shows that size in the user's digit
 * script and saves it to preferences. It then applies the size to the activity's Arabic text view
 * on every progress change.
 */
package app.dua;

import dramerex.CursorAndLabel;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

import com.Selteria.rabbnaDuasChapterDetails;

// OnSeekBarChangeListener that updates the rabbnaDuasChapterDetails arabic font size
// and the textView label.
public final class ChapterTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final rabbnaDuasChapterDetails activity;
    public final TextView textView;

    public ChapterTextSizeListener(rabbnaDuasChapterDetails a, TextView tv) {
        this.activity = a; this.textView = tv;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 12, so bar position 0 gives 12 sp and progress 18 gives 30 sp.
        activity.arabicTextSize = progress + 12;
        String fontSize = String.valueOf(activity.arabicTextSize);
        // Language types 1, 8, 9 and 4 get their own digit forms; any other type keeps the plain
        // digits from String.valueOf.
        if (PrayerSettings.languageType == 1) {
            fontSize = ReminderUtils.formatArabicIndic(Integer.parseInt(fontSize));
        } else if (PrayerSettings.languageType == 8) {
            fontSize = ReminderUtils.formatNumberInScript(Integer.parseInt(fontSize), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            fontSize = ReminderUtils.formatNumberInScript(Integer.parseInt(fontSize), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            fontSize = ReminderUtils.toBengaliDigits(Integer.parseInt(fontSize));
        }

        CursorAndLabel.setLabel("", fontSize, textView);
        // Committed synchronously under textSize on every change, including each step of a drag.
        AppSettings.prefsEditor.putInt("textSize", activity.arabicTextSize);
        AppSettings.prefsEditor.commit();
        // Sizes are in scaled pixels, so they follow the system font scale.
        activity.arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.arabicTextSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

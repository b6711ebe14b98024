/*
 * Maps the seek bar position to a size for the non-Arabic text and formats the label digits by
 * language type. It persists the size under normaltextsize and applies it in sp to four text
 * views.
 */
package app.dua;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

import com.Selteria.rabbnaDuasChapterDetails;

// OnSeekBarChangeListener that applies the chosen size to the reference,
// translation, transliteration and notes TextViews and updates the size label.
public final class NormalTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final rabbnaDuasChapterDetails activity;
    public final TextView textView;

    public NormalTextSizeListener(rabbnaDuasChapterDetails a, TextView tv) {
        this.activity = a; this.textView = tv;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Same offset as the Arabic slider: progress 0 gives 12 sp, progress 8 gives 20 sp.
        this.activity.arabicTextSize = progress + 12;
        String fontSize = String.valueOf(this.activity.arabicTextSize);
        int n = PrayerSettings.languageType;
        if (n == 1) {
            fontSize = ReminderUtils.formatArabicIndic(Integer.parseInt(fontSize));
        } else if (n == 8 || n == 9) {
            fontSize = ReminderUtils.formatNumberInScript(Integer.parseInt(fontSize), PrayerSettings.languageType);
        } else if (n == 4) {
            fontSize = ReminderUtils.toBengaliDigits(Integer.parseInt(fontSize));
        }
        AppSettings.prefsEditor.putInt("normaltextsize", this.activity.arabicTextSize);
        AppSettings.prefsEditor.commit();
        this.activity.referenceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.activity.arabicTextSize);
        this.activity.translationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.activity.arabicTextSize);
        this.activity.transliterationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.activity.arabicTextSize);
        this.activity.notesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.activity.arabicTextSize);
        // The label is set straight on the TextView, unlike the Arabic slider, which goes through
        // CursorAndLabel.
        this.textView.setText(String.valueOf(fontSize));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

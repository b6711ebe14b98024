/*
 * Handles the seek bar for the non-Arabic text. The chosen size is saved under "normaltextsize"
 * and applied in sp to the transliteration, translation, reference and notes views. The preview
 * shows the number in the script set by the language setting.
 */
package app.dua;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

import com.Selteria.FavaouriteDuasDetails;

/**
 * normal text size seek bar listener in the favourite duas activity
 */
public final class FavouriteDuasTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final FavaouriteDuasDetails activity;
    public final TextView preview;

    public FavouriteDuasTextSizeListener(FavaouriteDuasDetails activity, TextView preview) {
        this.activity = activity;
        this.preview = preview;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FavaouriteDuasDetails activity = this.activity;
        // Uses the same offset of 12 as the Arabic listener, so progress 6 gives 18 sp. Both
        // listeners write activity.arabicTextSize, so the last bar moved sets it.
        activity.arabicTextSize = progress + 12;

        String nn = String.valueOf(activity.arabicTextSize);
        // Language types 1, 8, 9 and 4 get their own digits. Any other type shows plain decimal,
        // for example 12 for progress 0.
        if (PrayerSettings.languageType == 1) {
            nn = ReminderUtils.formatArabicIndic(Integer.parseInt(nn));
        } else if (PrayerSettings.languageType == 8) {
            nn = ReminderUtils.formatNumberInScript(Integer.parseInt(nn), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            nn = ReminderUtils.formatNumberInScript(Integer.parseInt(nn),  PrayerSettings.languageType);
        }  else if (PrayerSettings.languageType == 4) {
            nn = ReminderUtils.toBengaliDigits(Integer.parseInt(nn));
        }

        // The value is saved with a synchronous commit on each change. The Arabic listener stores
        // its value under "textSize", so the two sizes stay separate in preferences.
        AppSettings.prefsEditor.putInt("normaltextsize", activity.arabicTextSize);
        AppSettings.prefsEditor.commit();
        activity.transliterationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.arabicTextSize);
        activity.translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.arabicTextSize);
        activity.referenceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.arabicTextSize);
        activity.notesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.arabicTextSize);

        // Unlike the Arabic listener, this one sets the preview directly with setText, after the
        // sizes are applied.
        preview.setText(String.valueOf(nn));
    }

}

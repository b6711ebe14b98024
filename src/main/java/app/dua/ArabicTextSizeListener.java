/*
 * Reacts to the Arabic text size seek bar. It turns the bar position into a size in sp and shows
 * that number in the preview label, in the script chosen by the language setting. It saves the
 * size under "textSize" and applies it to the activity's Arabic text view.
 */
package app.dua;

import dramerex.CursorAndLabel;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

import com.Selteria.FavaouriteDuasDetails;

/**
 * Text size seek bar listener in the favourite duas activity
 */
public final class ArabicTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final FavaouriteDuasDetails activity;
    public final TextView preview;

    public ArabicTextSizeListener(FavaouriteDuasDetails activity, TextView preview) {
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
        // The bar's progress is offset by 12, so progress 0 gives 12 sp and progress 8 gives 20
        // sp.
        int n = progress + 12;
        activity.arabicTextSize = n;
        String nn = String.valueOf(n);
        // Language types 1, 8, 9 and 4 rewrite the digits through a formatter, and any other value
        // keeps the plain decimal string. In each branch the string is parsed back to the same int
        // n first.
        if (PrayerSettings.languageType == 1) {
            nn = ReminderUtils.formatArabicIndic(Integer.parseInt(nn));
        } else if (PrayerSettings.languageType == 8) {
            nn = ReminderUtils.formatNumberInScript(Integer.parseInt(nn), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            nn = ReminderUtils.formatNumberInScript(Integer.parseInt(nn),  PrayerSettings.languageType);
        }else if (PrayerSettings.languageType == 4) {
            nn = ReminderUtils.toBengaliDigits(Integer.parseInt(nn));
        }
        CursorAndLabel.setLabel("", nn, preview);
        // The preference is written with a synchronous commit on every progress change, so the
        // stored size follows each bar movement.
        AppSettings.prefsEditor.putInt("textSize", activity.arabicTextSize);
        AppSettings.prefsEditor.commit();
        activity.arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.arabicTextSize);
    }
}

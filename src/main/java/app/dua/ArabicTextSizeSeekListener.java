/*
 * Handles the Arabic text size slider on the chapter details screen. Each progress change sets the
 * size 12 sp above the slider value, shows it in the label in the current language's digits, saves
 * it under "textSize" and applies it to the Arabic text view. Touch start and stop do nothing.
 */
package app.dua;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Selteria.rabbnaDuasChapterDetails;

import app.prefs.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

public final class ArabicTextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final rabbnaDuasChapterDetails details;
    public final TextView seekLabel;

    public ArabicTextSizeSeekListener(rabbnaDuasChapterDetails rabbnaDuasChapterDetails, TextView textView) {
        details = rabbnaDuasChapterDetails;
        seekLabel = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The slider starts at 12 sp, so progress 0 gives 12 and progress 6 gives 18.
        details.arabicTextSize = progress + 12;

        String progressValue = String.valueOf(details.arabicTextSize);

        // 1 Arabic, 8 Urdu, 9 Farsi, 4 Bangla
        int languageType = AppSettings2.languageType;
        // Language types with no branch here keep Western digits, for example "18".
        if (languageType == 1) {
            progressValue = NumberFormatter.toArabicIndic(Integer.parseInt(progressValue));
        } else if (languageType == 8) {
            progressValue = NumberFormatter.toUrduPersian(Integer.parseInt(progressValue));
        } else if (languageType == 9) {
            progressValue = NumberFormatter.toUrduPersian(Integer.parseInt(progressValue));
        } else if (languageType == 4) {
            progressValue = NumberFormatter.toBengali(Integer.parseInt(progressValue));
        }


        String seekLab = "" + progressValue;
        seekLabel.setText(seekLab);
        // commit() writes synchronously, so every progress step saves the size at once.
        AppPrefs.editor.putInt("textSize", details.arabicTextSize);
        AppPrefs.editor.commit();
        // The size is applied in scaled pixels, so it also follows the system font scale.
        details.arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}

/*
 * Handles the slider for the non-Arabic text on the chapter details screen. It gives the
 * reference, translation, transliteration and notes views one shared size, saves that size under
 * "normaltextsize" and shows it in the label in the current language's digits.
 */
package app.dua;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Selteria.rabbnaDuasChapterDetails;

import app.prefs.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

public final class ChapterDuasTextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final rabbnaDuasChapterDetails details;
    public final TextView seekLabel;

    public ChapterDuasTextSizeSeekListener(rabbnaDuasChapterDetails rabbnaDuasChapterDetails, TextView textView) {
        details = rabbnaDuasChapterDetails;
        seekLabel = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same 12 sp offset and writes the same arabicTextSize field as the Arabic
        // slider, for example progress 4 gives 16.
        details.arabicTextSize = progress + 12;
        // The size is turned into text first, so the branches below can re-render it in native
        // digits.
        String progressValue = String.valueOf(details.arabicTextSize);

        // 1 Arabic, 8 Urdu, 9 Farsi, 4 Bangla
        int languageType = AppSettings2.languageType;
        // Language types with no branch here leave the label in Western digits.
        if (languageType == 1) {
            progressValue = NumberFormatter.toArabicIndic(Integer.parseInt(progressValue));
        } else if (languageType == 8) {
            progressValue = NumberFormatter.toUrduPersian(Integer.parseInt(progressValue));
        } else if (languageType == 9) {
            progressValue = NumberFormatter.toUrduPersian(Integer.parseInt(progressValue));
        } else if (languageType == 4) {
            progressValue = NumberFormatter.toBengali(Integer.parseInt(progressValue));
        }


        // This listener uses a different preference key from the Arabic slider's "textSize", but
        // both write details.arabicTextSize, so that field holds whichever slider moved last.
        AppPrefs.editor.putInt("normaltextsize", details.arabicTextSize);
        AppPrefs.editor.commit();
        // All four views get the same size in scaled pixels.
        details.referenceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
        details.translationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
        details.transliterationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
        details.notesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
        String seekLab = "" + progressValue;
        seekLabel.setText(seekLab);

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}

package app.dua;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Selteria.rabbnaDuasChapterDetails;

import app.prefs.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

public final class NormalTextSizeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final rabbnaDuasChapterDetails details;
    public final TextView seekLabel;

    public NormalTextSizeSeekListener2(rabbnaDuasChapterDetails rabbnaDuasChapterDetails, TextView textView) {
        details = rabbnaDuasChapterDetails;
        seekLabel = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same 12 sp offset and writes the same arabicFontSize field as the Arabic
        // slider, for example progress 4 gives 16.
        details.arabicFontSize = progress + 12;
        String progressValue = String.valueOf(details.arabicFontSize);

        // 1 Arabic, 8 Urdu, 9 Farsi, 4 Bangla
        int languageType = AppSettings2.languageType;
        // Any other language keeps Western digits.
        if (languageType == 1) {
            progressValue = NumberFormatter.toArabicNumerals(Integer.parseInt(progressValue));
        } else if (languageType == 8) {
            progressValue = NumberFormatter.toPersianNumerals(Integer.parseInt(progressValue));
        } else if (languageType == 9) {
            progressValue = NumberFormatter.toPersianNumerals(Integer.parseInt(progressValue));
        } else if (languageType == 4) {
            progressValue = NumberFormatter.toBengaliNumerals(Integer.parseInt(progressValue));
        }


        // Saved under normaltextsize and applied to the reference, translation, transliteration
        // and notes views, not the Arabic view.
        AppPrefs.editor.putInt("normaltextsize", details.arabicFontSize);
        AppPrefs.editor.commit();
        details.referenceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicFontSize);
        details.translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicFontSize);
        details.transliterationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicFontSize);
        details.notesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicFontSize);
        // The label is updated after the sizes and shows the localized digits.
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

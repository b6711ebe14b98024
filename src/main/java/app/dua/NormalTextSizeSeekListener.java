/*
 * Applies the size of the non-Arabic text while the seek bar moves. The size is 12 plus the
 * progress, is stored in the activity's arabicTextSize field and saved under "normaltextsize", and
 * is then set in sp on the reference, translation, transliteration and notes views. The label
 * shows the size in the digits of the current language.
 */
package app.dua;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import app.prefs.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

import com.Selteria.FavaouriteDuasDetails;

public final class NormalTextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FavaouriteDuasDetails details;
    public final TextView label;

    public NormalTextSizeSeekListener(FavaouriteDuasDetails activity, TextView label) {
        this.details = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This writes the same arabicTextSize field that the Arabic slider sets, so the field
        // holds the value from whichever slider moved last. For example, progress 4 gives 16.
        details.arabicTextSize = 12 + progress;
        String temp = String.valueOf(details.arabicTextSize);
        int language = AppSettings2.languageType;

        // The digit conversion matches the Arabic slider: 1 gives Arabic-Indic, 8 and 9 give
        // Urdu/Persian, and 4 gives Bengali.
        if (language == 1) {
            temp = NumberFormatter.toArabicIndic(Integer
                    .parseInt(temp));
        } else if (language == 8 || language == 9) {

            temp = NumberFormatter.toUrduPersian(Integer
                    .parseInt(temp));
        } else if (language == 4) {

            temp = NumberFormatter.toBengali(Integer
                    .parseInt(temp));
        }


        AppPrefs.editor.putInt("normaltextsize", details.arabicTextSize);
        AppPrefs.editor.commit();


        details.referenceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
        details.translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
        details.transliterationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);
        details.notesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);

        label.setText(String.valueOf(temp));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

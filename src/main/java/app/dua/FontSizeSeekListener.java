/*
 * Applies the Arabic text size while the seek bar moves. Each progress change sets the activity's
 * arabicTextSize to 12 plus the progress, shows that number in the label using the digits of the
 * current language, saves it under "textSize" and resizes arabicView in sp.
 */
package app.dua;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import app.prefs.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

import com.Selteria.FavaouriteDuasDetails;

public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FavaouriteDuasDetails details;
    public final TextView label;

    public FontSizeSeekListener(FavaouriteDuasDetails activity, TextView label) {
        this.details = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        details.arabicTextSize = 12 + progress;

        String temp = String.valueOf(details.arabicTextSize);
        int language = AppSettings2.languageType;

        // Language 1 uses Arabic-Indic digits, 8 and 9 use Urdu/Persian digits, 4 uses Bengali
        // digits, and any other language keeps Western digits. For example, progress 6 gives size
        // 18.
        if(language == 1) {
            temp = NumberFormatter.toArabicIndic(Integer
                    .parseInt(temp));
        }else if(language == 8 ||language == 9) {

            temp = NumberFormatter.toUrduPersian(Integer
                    .parseInt(temp));
        }else if(language == 4) {

            temp = NumberFormatter.toBengali(Integer
                    .parseInt(temp));
        }

        temp = "" + temp;
        label.setText(temp);

        AppPrefs.editor.putInt("textSize", details.arabicTextSize);
        AppPrefs.editor.commit();
        details.arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, details.arabicTextSize);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

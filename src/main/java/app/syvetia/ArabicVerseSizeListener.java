/*
 * Turns each move of the Arabic verse size SeekBar into a text size of progress plus 14 sp. It
 * applies that size to the sample label and to the verse's Arabic title view, shows the number in
 * the current language's digits, and saves the progress to preferences.
 */
package app.syvetia;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Melletix.ViewVerse;
import com.facebook.internal.CursorTitles;

import app.prefs.AppPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;

/**
 * SeekBar change listener for Arabic verse text size
 */
public final class ArabicVerseSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final ViewVerse verse;
    public final TextView sizeText;
    
    public ArabicVerseSizeListener(ViewVerse verse, TextView sizeText) {
        this.verse = verse;
        this.sizeText = sizeText;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's progress is an offset, so progress 0 gives 14 sp and progress 6 gives 20 sp.
        int sizeProgress = progress + 14;
        float textSize = (float) sizeProgress;
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        
        String progressValue = String.valueOf(sizeProgress);
        int languageType = AppSettings2.languageType;
        
        // Types 8 and 9 both get Urdu/Persian digits, 1 gets Arabic-Indic and 4 gets Bengali; any
        // other type keeps the plain digits from String.valueOf.
        if (languageType == 1) {
            progressValue = NumberFormatter.toArabicIndic(Integer.parseInt(progressValue));
        } else if (languageType == 8) {
            progressValue = NumberFormatter.toUrduPersian(Integer.parseInt(progressValue));
        } else if (languageType == 9) {
            progressValue = NumberFormatter.toUrduPersian(Integer.parseInt(progressValue));
        } else if (languageType == 4) {
            progressValue = NumberFormatter.toBengali(Integer.parseInt(progressValue));
        }
        
        CursorTitles.setText("", progressValue, sizeText);
        
        // The raw progress, not the sp size, is stored, so a reader must add 14 again; commit is
        // called on every progress change during a drag.
        AppPrefs.editor.putInt("versetextsizeArabic", progress);
        AppPrefs.editor.commit();
        
        verse.arabicTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Works like the Arabic size listener but for the verse detail text. Progress plus 14 sp sizes the
 * label and the verse's detail view, the label shows the number in the current language's digits,
 * and the progress is saved.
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
 * SeekBar change listener for English verse text size
 */
public final class VerseSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final ViewVerse verse;
    public final TextView sizeText;
    
    public VerseSizeListener(ViewVerse verse, TextView sizeText) {
        this.verse = verse;
        this.sizeText = sizeText;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 14 sp; progress 10 gives 24 sp.
        int sizeProgress = progress + 14;
        float textSize = (float) sizeProgress;
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        
        String progressValue = String.valueOf(sizeProgress);
        int languageType = AppSettings2.languageType;
        
        // Language types 8 and 9 share Urdu/Persian digits; types other than 1, 4, 8 and 9 keep
        // Western digits.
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
        
        // The key versetextsize is also written by NotificationTextSizeListener, which adds 12
        // rather than 14, so the same stored progress maps to sizes 2 sp apart.
        AppPrefs.editor.putInt("versetextsize", progress);
        AppPrefs.editor.commit();
        
        verse.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

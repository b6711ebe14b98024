/*
 * Applies a seek bar's progress as the size of a Description screen's name text. It stores the
 * value in the Description, saves it under "descriptionTextSize" through the shared AppPrefs
 * editor, sizes nameText in sp and shows the number in a preview label. Unlike the meaning-size
 * listener, each language type has its own digit style.
 */
package app.ui;

import android.util.Log;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ZalreLia.Allahname.Description;

import app.settings.AppSettings2;
import util.NumberFormatter;
import app.prefs.AppPrefs;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Description description;
    public final TextView previewText;

    public TextSizeSeekListener(Description description, TextView previewText) {
        this.description = description;
        this.previewText = previewText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.description.nameTextSize = progress;
        String display;
        // Type 1 uses Arabic-Indic digits, 8 and 9 Urdu/Persian, 4 Bengali, and any other type
        // plain digits, so progress 24 under type 4 shows toBengali(24).
        if (AppSettings2.languageType == 1) {
            display = NumberFormatter.toArabicIndic(progress);
            Log.e("convertgregYear----", display);
        } else {
            if (AppSettings2.languageType == 8) {
                display = NumberFormatter.toUrduPersian(progress);
            } else if (AppSettings2.languageType == 9) {
                display = NumberFormatter.toUrduPersian(progress);
            } else if (AppSettings2.languageType == 4) {
                display = NumberFormatter.toBengali(progress);
            } else {
                display = String.valueOf(progress);
            }
        }
        AppPrefs.editor.putInt("descriptionTextSize",
                this.description.nameTextSize);
        // commit writes synchronously. AppPrefs.editor must be set before the first change, or
        // this line throws NullPointerException.
        AppPrefs.editor.commit();
        // Progress is used directly as sp, so 0 gives zero-size text.
        this.description.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                this.description.nameTextSize);
        String label = String.valueOf(display);
        this.previewText.setText(label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}

/*
 * Applies a seek bar's progress as the size of a Description screen's meaning text. It stores the
 * value in the Description, saves it under "descriptionTextSize1" through the shared AppPrefs
 * editor, sizes meaningText in sp and shows the number in a preview label. The digit style is
 * chosen from AppSettings2.languageType on each change.
 */
package app.ui;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ZalreLia.Allahname.Description;

import app.settings.AppSettings2;
import util.NumberFormatter;
import app.prefs.AppPrefs;

public final class SecondTextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView previewText;

    public final Description description;

    public SecondTextSizeSeekListener(Description description, TextView previewText) {
        this.description = description;
        this.previewText = previewText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.description.meaningTextSize = progress;
        String display;
        // Types 1, 8, 9 and 4 all go through toArabicIndic here; any other type shows plain
        // digits, so progress 18 shows "18".
        if (AppSettings2.languageType == 1) {
            display = NumberFormatter.toArabicIndic(progress);
        } else {
            if (AppSettings2.languageType == 8) {
                display = NumberFormatter.toArabicIndic(progress);
            } else if (AppSettings2.languageType == 9) {
                display = NumberFormatter.toArabicIndic(progress);
            } else if (AppSettings2.languageType == 4) {
                display = NumberFormatter.toArabicIndic(progress);
            } else {
                display = String.valueOf(progress);
            }
        }
        AppPrefs.editor.putInt("descriptionTextSize1",
                this.description.meaningTextSize);
        // commit writes synchronously. AppPrefs.editor must be set before the first change, or
        // this line throws NullPointerException.
        AppPrefs.editor.commit();
        // Progress is used directly as sp, so 0 gives zero-size text.
        this.description.meaningText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                this.description.meaningTextSize);
        this.previewText.setText(String.valueOf(display));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}

/*
 * Turns seek bar progress into a text size for either the Arabic or the translation preview. Each
 * change updates the number label, the sample text, the stored preference and the static size in
 * QuranSettings. The owner's callback runs only once the drag ends.
 */
package app.quran.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranOptionsSheet;

import app.settings3.QuranSettings;

/**
 * Listens for seek bar changes to update text sizes in sample previews
 * and stores the chosen size.
 */
public final class TextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

  public final QuranOptionsSheet owner;
  public final int textViewId;
  public final boolean isArabic;

  public TextSizeChangeListener(int textViewId, QuranOptionsSheet owner, boolean isArabic) {
    this.owner = owner;
    this.textViewId = textViewId;
    this.isArabic = isArabic;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // The offset makes progress 0 mean size 14, so progress 10 gives 24.
    int textSize = progress + 14;

    View v = owner.sheetView;

    TextView tv = (TextView) v.findViewById(textViewId);
    tv.setText(QuranOptionsSheet.formatNumber(textSize));
    tv = (TextView) v.findViewById(isArabic ? R.id.tvArabicSample : R.id.tvTransSample);
    if (tv != null) {
      tv.setTextSize(textSize);
    }
    String prefKey = isArabic ? "arbictextsize" : "transtextsize";
    // If writing through QuranSettings.prefs throws, the same key and value are written through
    // the owner's prefs instead.
    try {
      QuranSettings.prefs.edit().putString(prefKey,
          String.valueOf(textSize)).apply();
    } catch (Throwable t) {
      QuranSettings prefs = owner.prefs;
      prefs.putString(prefKey, String.valueOf(textSize));
    }
    if (isArabic) {
      QuranSettings.arabicTextSize = textSize;
    } else {
      QuranSettings.translationTextSize = textSize;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    owner.runCallback();
  }
}

/*
 * Previews a text size while the seek bar moves, without saving it. Progress p maps to size p +
 * 15, so 0 gives 15 and 10 gives 25. The label shows that number at that size, and the value goes
 * into pendingTextSize and the adapter's textScale. ApplyTextSizeListener later saves it, and
 * RevertTextSizeListener undoes it.
 */
package app.settings;

import android.widget.SeekBar;
import android.widget.TextView;

import com.utils.ArabicTextUtils;
import com.utils.BookViewQuran;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BookViewQuran quranView;
    public final TextView sizeLabel;

    public TextSizeSeekListener(BookViewQuran bookViewQuran, TextView textView) {
        this.quranView = bookViewQuran;
        this.sizeLabel = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Sizes start at 15, so progress of 0 or more never produces the 0 that the apply and
        // revert listeners treat as no change.
        float f = (float) ((i * 1) + 15);
        BookViewQuran quranView = this.quranView;
        quranView.getApplicationContext();
        int i2 = (int) f;
        String valueOf = String.valueOf(i2);
        this.sizeLabel.setText(valueOf);
        this.sizeLabel.setTextSize(f);
        quranView.adapter.getClass();
        ArabicTextUtils adapter2 = quranView.adapter;
        quranView.pendingTextSize = f;
        adapter2.textScale = f;
        adapter2.notifyDataSetChanged();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

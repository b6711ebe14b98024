/*
 * Seek bar listener that changes the reading text size live. Each progress change becomes a size
 * that is shown both as the label's text and as the label's own size. The size is then stored on
 * the book view and on its AudioPlayer, which reapplies it.
 */
package app.settings3;

import android.widget.SeekBar;
import android.widget.TextView;

import com.utils.BookViewQuran;

public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final BookViewQuran bookView;

    public FontSizeSeekListener(BookViewQuran bookViewQuran, TextView textView) {
        this.bookView = bookViewQuran;
        this.label = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Progress is offset by 15, so progress 0 gives size 15 and progress 10 gives 25.
        float size = (float) (i + 15);
        BookViewQuran bookViewQuran = bookView;
        bookViewQuran.getApplicationContext();
        String sizeText = String.valueOf(com.google.android.gms.common.internal.m0_2.a((int) size));
        TextView textView = label;
        textView.setText(sizeText);
        textView.setTextSize(size);
        AudioPlayer audioHost = bookViewQuran.audioPlayer;
        bookViewQuran.textSize = size;
        // Both copies of the size are set before applyTextSize, so the player works with the new
        // value.
        audioHost.textSize = size;
        audioHost.applyTextSize();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

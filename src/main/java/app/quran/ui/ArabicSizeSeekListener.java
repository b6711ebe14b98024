/*
 * Drives a seek bar for Quran Arabic text size. While the user drags, it updates a number label
 * and a preview. On release it pushes the size to the book view, a static scale, saved preferences
 * and the audio player.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import app.settings3.AudioPlayer;
import app.settings3.ScaleHolder;
import com.Garvalix.QuranOptionsSheet;
import com.utils.BookViewQuran;

public final class ArabicSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BookViewQuran bookView;
    public final TextView previewView;
    public final TextView sizeLabel;

    public ArabicSizeSeekListener(QuranOptionsSheet quranOptionsSheet, TextView sizeLabel, TextView previewView, BookViewQuran bookView) {
        this.sizeLabel = sizeLabel;
        this.previewView = previewView;
        this.bookView = bookView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 15, so progress 0 means size 15 and progress 30 means 45.
        // onStopTrackingTouch applies the same offset.
        int size = progress + 15;
        this.sizeLabel.setText(QuranOptionsSheet.formatNumber(size));
        TextView textView = this.previewView;
        if (textView != null) {
            // The preview is capped at 40, so size 45 shows 45 on the label but previews at 40.
            textView.setTextSize(Math.min(size, 40));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        float progress = seekBar.getProgress() + 15;
        BookViewQuran bookViewQuran = this.bookView;
        bookViewQuran.textSize = progress;
        ScaleHolder.scale = progress;
        SharedPreferences.Editor edit = bookViewQuran.getSharedPreferences("textSizePreference", Context.MODE_PRIVATE).edit();
        // The saved float is read back from ScaleHolder.scale just assigned, so the saved and live
        // values match.
        edit.putFloat("textSize", ScaleHolder.scale);
        edit.apply();
        AudioPlayer audioPlayer = bookViewQuran.audioPlayer;
        if (audioPlayer != null) {
            audioPlayer.textSize = bookViewQuran.textSize;
            audioPlayer.applyTextSize();
        }
    }
}

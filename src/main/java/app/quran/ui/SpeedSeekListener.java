/*
 * Turns seek bar progress into an auto-scroll speed one higher, so progress 0 gives speed 1 and
 * progress 4 gives speed 5. Each change updates the speed label in the options sheet and passes
 * the speed to AutoScroller for the sheet's activity. Starting or stopping a touch does nothing.
 */
package app.quran.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.AutoScroller;
import com.Garvalix.QuranOptionsSheet;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final QuranOptionsSheet sheet;

    public SpeedSeekListener(QuranOptionsSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int speed = progress + 1;
        QuranOptionsSheet quranOptionsSheet = this.sheet;
        ((TextView) quranOptionsSheet.sheetView.findViewById(R.id.tvAutoScrollSpeed)).setText(QuranOptionsSheet.formatNumber(speed));
        // This runs for changes made in code as well, because fromUser is not checked.
        AutoScroller.setSpeed(quranOptionsSheet.activity, speed);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

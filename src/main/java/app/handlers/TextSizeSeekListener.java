/*
 * Saves a text size picked on a SeekBar. Each change made by the user stores the size under the
 * given preferences key, shows it in the value label and runs the reapply callback so views update
 * at once.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SharedPreferences prefs;
    public final String prefsKey;
    public final Runnable reapply;
    public final TextView valLabel;

    public TextSizeSeekListener(SharedPreferences sharedPreferences, String str, TextView textView, Runnable runnable) {
        this.prefs = sharedPreferences;
        this.prefsKey = str;
        this.valLabel = textView;
        this.reapply = runnable;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i6, boolean z6) {
        // Changes from setProgress are ignored, so setting the starting position does not rewrite
        // the preference.
        if (z6) {
            // Progress 0 stands for size 12.
            int i7 = i6 + 12;
            // apply() writes to disk in the background, but the new value is already readable from
            // prefs when reapply runs.
            this.prefs.edit().putInt(this.prefsKey, i7).apply();
            this.valLabel.setText(ReminderUtils.formatNumberByLocale(i7));
            this.reapply.run();
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

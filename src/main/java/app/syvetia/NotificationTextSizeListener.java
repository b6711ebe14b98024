/*
 * Resizes the notification detail text from a SeekBar and stores the size on the activity, so the
 * label can show it again when dragging stops.
 */
package app.syvetia;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Melletix.NotificationDetailedActivity;

import app.prefs.AppPrefs;

public final class NotificationTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final NotificationDetailedActivity activity;
    public final TextView sizeText;

    public NotificationTextSizeListener(NotificationDetailedActivity activity, TextView sizeText) {
        this.activity = activity;
        this.sizeText = sizeText;
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset here is 12, so progress 8 gives 20 sp, while VerseSizeListener adds 14 to a
        // progress it saves under the same versetextsize key.
        activity.verseTextSize = progress + 12;
        
        AppPrefs.editor.putInt("versetextsize", progress);
        AppPrefs.editor.commit();
        
        activity.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.verseTextSize);
        sizeText.setText(String.valueOf(activity.verseTextSize));
    }
    
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Sets the label from the stored verseTextSize once more when the drag ends.
        sizeText.setText(String.valueOf(activity.verseTextSize));
    }
}

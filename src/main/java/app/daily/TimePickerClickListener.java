/*
 * Click listener that opens a TimePickerDialog preset from DailyViews.getTodayValues for the given
 * mode. A TimeSetListener carrying the same mode, activity and label handles the chosen time.
 */
package app.daily;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

/** Opens a time picker for the per-kind notification time. */
public final class TimePickerClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final TextView timeLabel;

    public TimePickerClickListener(int mode, Activity activity, TextView timeLabel) {
        this.mode = mode;
        this.activity = activity;
        this.timeLabel = timeLabel;
    }

    @Override
    public final void onClick(android.view.View view) {
        // values[0] is passed as the hour and values[1] as the minute, so the array needs at least
        // two entries.
        int[] values = DailyViews.getTodayValues(mode);
        int theme = ThemeColors.isDarkTheme ?
                android.R.style.Theme_DeviceDefault_Dialog_Alert : 0;
        android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(activity, theme,
                new TimeSetListener(mode, activity, timeLabel),
                values[0], values[1],
                android.text.format.DateFormat.is24HourFormat(activity));
        dialog.show();
    }
}

package com.Mirefen.v2;

import com.SydaTro.IslamicCalFree.R;

import app.calendar.hijri.CalendarFormat;
import zakat.ui.DayPickerCallback;

/**
 * The zakat date picker: a Hijri month, then its day (DayPickerCallback), saved as the yearly
 * zakat date; onDone runs after the save.
 */
public final class ZakatMonthPicker {

    private ZakatMonthPicker() {
    }

    public static void showMonthPicker(ZakatV2Activity activity, boolean enableReminder, Runnable onDone) {
        CharSequence[] months = new CharSequence[12];
        for (int m = 0; m < 12; m++) {
            months[m] = CalendarFormat.hijriMonthName(activity, m + 1);
        }
        // The saved month is preselected; without one, Dhul Hijjah.
        int preselect = ZakatReminder.isDateMonthSet(activity) ? ZakatReminder.getDateMonth(activity) - 1 : 11;
        activity.showOptionsDialog(activity.getString(R.string.zv2_change_date), months, preselect, 3,
                new DayPickerCallback(activity, enableReminder, onDone));
    }
}

package app.calendar.hijri;

import android.widget.TextView;

import java.util.GregorianCalendar;

import app.host.AppContext;
import app.settings3.HijriDatePickerDialog;

/**
 * Takes the date picked for the add-event sheet: the one-element array shared with
 * AddEventListener gets it as "HJ:year month day" for a Hijri pick and "EN:year month day" for a
 * Gregorian one, and the date field shows it in the calendar it was picked in.
 */
public final class PendingCallback implements HijriDatePickerDialog.DateSelectedListener {
    public final String[] hijriDate;
    public final TextView dateView;
    public final AppContext host;

    public PendingCallback(String[] hijriDate, TextView dateView, AppContext host) {
        this.hijriDate = hijriDate;
        this.dateView = dateView;
        this.host = host;
    }

    @Override
    public void onDateSelected(int day, int month, int year, boolean hijri) {
        hijriDate[0] = (hijri ? "HJ:" : "EN:") + year + " " + month + " " + day;
        dateView.setText(hijri ? CalendarFormat.formatHijriDate(host, day, month, year)
                : CalendarFormat.formatFullDate(new GregorianCalendar(year, month - 1, day)));
    }
}

/*
 * Opens a Hijri-or-Gregorian date picker for an event row and writes the pick into three
 * caller-owned targets: values[0] gets the encoded date, flags[0] gets whether it is Hijri, and
 * display shows a readable label. The one-element arrays act as out-parameters that are filled
 * when the dialog callback runs, not when onClick returns.
 */
package com.PriteDex;

import dramerex.JoinAndToday;

import android.view.View;
import android.widget.TextView;

import app.settings3.HijriDatePickerDialog;

public final class DatePickerClickListener implements View.OnClickListener {

    public final EventsView.EventAdapter owner;
    public final String[] values;
    public final boolean[] flags;
    public final TextView display;

    public DatePickerClickListener(EventsView.EventAdapter adapter, String[] strArr, boolean[] zArr, TextView textView) {
        this.owner = adapter;
        this.values = strArr;
        this.flags = zArr;
        this.display = textView;
    }

    @Override
    public final void onClick(View v) {
        new HijriDatePickerDialog(new HijriDatePickerDialog.DateSelectedListener() {
            @Override
            public void onDateSelected(int day, int month, int year, boolean isHijri) {
                EventsView.EventAdapter adapter = DatePickerClickListener.this.owner;
                boolean[] flagsRef2 = flags;
                String[] valuesRef2 = values;
                TextView displayRef2 = display;
                // The calendar choice sets both the tag passed in for the stored value ("HJ:" or
                // "EN:") and which month-name lookup builds the label. Example: year 1446, month
                // 9, day 1 on the Hijri side shows 1446, getHijriMonthName(9), then 1.
                if (isHijri) {
                    valuesRef2[0] = JoinAndToday.builder(year, month, "HJ:", " ", " ").append(day).toString();
                    flagsRef2[0] = true;
                    displayRef2.setText(year + " " + adapter.owner.getHijriMonthName(month) + " " + day);
                } else {
                    flagsRef2[0] = false;
                    valuesRef2[0] = JoinAndToday.builder(year, month, "EN:", " ", " ").append(day).toString();
                    displayRef2.setText(year + " " + adapter.owner.getGregorianMonthName(month) + " " + day);
                }
                System.out.println("PRINGGG");
                System.out.println(day);
                System.out.println(month);
                System.out.println(year);
            }
        }).show(owner.owner.getSupportFragmentManager(), "datePicker");
    }
}

/*
 * Writes a picked date back into the add-event sheet, reaching it through the
 * DateFieldClickListener that opened the picker. It sets the tagged string that
 * SaveEventClickListener stores, the Hijri flag, and the date field's visible text.
 */
package com.PriteDex;

import dramerex.ZeroPadAndBuilder;
import dramerex.JoinAndToday;

import android.widget.TextView;

import app.settings3.HijriDatePickerDialog;
import com.google.android.gms.common.internal.m0_2;

public final class DatePickedListener implements HijriDatePickerDialog.DateSelectedListener {
    public final DateFieldClickListener dateFieldClickListener;

    // Receives the date chosen in the HijriDatePickerDialog opened by DateFieldClickListener
    public DatePickedListener(DateFieldClickListener dateFieldClickListener) {
        this.dateFieldClickListener = dateFieldClickListener;
    }

    @Override
    public void onDateSelected(int day, int month, int year, boolean isHijri) {
        final DateFieldClickListener dateFieldClickListener = this.dateFieldClickListener;
        final TextView dateView = dateFieldClickListener.dateView;
        final boolean[] isHijriHolder = dateFieldClickListener.isHijriHolder;
        final String[] pickedDate = dateFieldClickListener.pickedDate;
        final AddEventClickListener addEventClickListener = dateFieldClickListener.addEventClickListener;
        // A Hijri pick stores a string tagged "HJ:" and shows the day, Hijri month name and year.
        // A Gregorian pick below stores "EN:" and uses Gregorian month names. Both expect the
        // month as 1 to 12, because any other value gives an empty month name.
        if (isHijri) {
            pickedDate[0] = JoinAndToday.builder(year, month, "HJ:", " ", " ").append(day).toString();
            isHijriHolder[0] = true;
            System.out.println(ZeroPadAndBuilder.builder("SETTTING DATA >>>> ", day, " ").append(addEventClickListener.eventsView.getHijriMonthName(month)).append(" ").append(year).toString());
            StringBuilder sb = new StringBuilder();
            sb.append(m0_2.a(day));
            sb.append(" ");
            sb.append(addEventClickListener.eventsView.getHijriMonthName(month));
            sb.append(" ");
            sb.append(m0_2.a(year));
            dateView.setText(sb.toString());
            // Returning here stops the Gregorian branch from overwriting the flag and the text.
            return;
        }
        isHijriHolder[0] = false;
        pickedDate[0] = JoinAndToday.builder(year, month, "EN:", " ", " ").append(day).toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(m0_2.a(day));
        sb2.append(" ");
        sb2.append(addEventClickListener.eventsView.getGregorianMonthName(month));
        sb2.append(" ");
        sb2.append(m0_2.a(year));
        dateView.setText(sb2.toString());
    }
}

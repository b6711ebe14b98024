/*
 * Carries the add-event sheet's shared date arrays and date text view to the picker, so the chosen
 * date can be written back.
 */
package com.PriteDex;

import android.view.View;
import android.widget.TextView;

import app.settings3.HijriDatePickerDialog;

// Opens the date picker for the date field of the add-event sheet
public final class DateFieldClickListener implements View.OnClickListener {
    public final AddEventClickListener addEventClickListener;
    public final String[] pickedDate;
    public final boolean[] isHijriHolder;
    public final TextView dateView;

    public DateFieldClickListener(AddEventClickListener addEventClickListener, String[] pickedDate, boolean[] isHijriHolder, TextView dateView) {
        this.addEventClickListener = addEventClickListener;
        this.pickedDate = pickedDate;
        this.isHijriHolder = isHijriHolder;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        // The picker is shown through the activity's support fragment manager with the tag
        // "datePicker"; DatePickedListener then reads this object's fields.
        new HijriDatePickerDialog(new DatePickedListener(this)).show(this.addEventClickListener.eventsView.getSupportFragmentManager(), "datePicker");
    }
}

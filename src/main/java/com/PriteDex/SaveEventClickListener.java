/*
 * Checks and stores the event typed into the add-event sheet. A name with text and a picked date
 * are both required, and a toast asks for whichever is missing. On success the event is inserted,
 * SaveDoneRunnable updates the screen and the sheet closes.
 */
package com.PriteDex;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Saves the custom event entered in the add-event sheet
public final class SaveEventClickListener implements View.OnClickListener {
    public final AddEventClickListener addEventListener;
    public final EditText eventNameField;
    public final String[] pickedDate;
    public final boolean[] switchState;
    public final BottomSheetDialog dialog;

    public SaveEventClickListener(AddEventClickListener addEventListener, EditText eventNameField, String[] pickedDate, boolean[] switchState, BottomSheetDialog dialog) {
        this.addEventListener = addEventListener;
        this.eventNameField = eventNameField;
        this.pickedDate = pickedDate;
        this.switchState = switchState;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final EventsView eventsView = this.addEventListener.eventsView;
        System.out.println("DSDASDS>D>D>>D>>D>> ");
        System.out.println(this.eventNameField.getText().toString().trim().isEmpty());
        // A name made only of whitespace counts as empty after trim.
        if (!this.eventNameField.getText().toString().trim().equals(" ") && !this.eventNameField.getText().toString().trim().isEmpty()) {
            // An empty string means the picker has not been used since the sheet opened.
            if (this.pickedDate[0].equals("")) {
                Toast.makeText(eventsView, eventsView.getResources().getText(R.string.pls_select_date), Toast.LENGTH_SHORT).show();
            } else {
                // The untrimmed name, the tagged date string and the switch state are stored.
                eventsView.dataHelper.insertEvent(this.eventNameField.getText().toString(), this.pickedDate[0], this.switchState[0]);
                // run() is called directly, so SaveDoneRunnable executes on this click's thread
                // before the sheet is dismissed.
                new Thread(new SaveDoneRunnable(this)).run();
                this.dialog.dismiss();
            }
        } else {
            Toast.makeText(eventsView, eventsView.getResources().getText(R.string.pls_select_event_name), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Opens a date picker for the day of a fast plan being edited in a bottom sheet. The picked date
 * goes to a TrackerDateSetListener built from the same sheet, plan, activity, edit flag and input
 * fields, so the editor can be refilled with the new day.
 */
package app.analytics;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore.FastPlan;
import com.utils.tracker.TrackerV2Activity;

import app.ramadan.listeners.TrackerStore;

import java.util.Calendar;

public final class DatePickClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final BottomSheetBuilder sheet;
    public final FastPlan filter;
    public final boolean isEdit;
    public final EditText[] inputs;

    public DatePickClickListener(BottomSheetBuilder dialogBuilder, FastPlan fastPlan, TrackerV2Activity activity, boolean z, EditText[] editTextArr) {
        this.activity = activity;
        this.sheet = dialogBuilder;
        this.filter = fastPlan;
        this.isEdit = z;
        this.inputs = editTextArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Calendar init = TrackerStore.parseDay(this.filter.day);
        // An unparseable plan day starts the picker on dayCalendar(1) instead.
        if (init == null) {
            init = TrackerStore.dayCalendar(1);
        }
        // YEAR, zero-based MONTH and DAY_OF_MONTH are in the order
        // DatePickerDialog takes.
        DatePickerDialog picker = new DatePickerDialog(this.activity, new TrackerDateSetListener(this.sheet, this.filter, this.activity, this.isEdit, this.inputs), init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
        try {
            // One second is taken off the reference time so that the reference day itself stays
            // selectable, while earlier days are blocked.
            picker.getDatePicker().setMinDate(TrackerStore.dayCalendar(0).getTimeInMillis() - 1000L);
        } catch (Throwable th) {
        }
        // If setting the minimum failed, the picker still shows, but with no lower bound.
        picker.show();
    }
}

/*
 * Dismisses the day sheet, then hands the tapped day, as a GregorianCalendar, to the date listener
 * if there is one.
 */
package app.calendar.hijri;

import android.app.Dialog;
import android.view.View;

import com.PriteDex.hijri.DaySheetDialog;
import com.PriteDex.hijri.HijriMonth;

/** Closes the day sheet and hands the tapped day to the date converter. */
public final class DialogDateSelectListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DaySheetDialog.DateChangeListener listener;
    public final HijriMonth.DayInfo day;

    public DialogDateSelectListener(Dialog dialog, DaySheetDialog.DateChangeListener listener, HijriMonth.DayInfo day) {
        this.dialog = dialog;
        this.listener = listener;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed first, so it closes even if the listener throws.
        dialog.dismiss();
        // With a null listener, the tap only closes the sheet.
        if (listener != null) {
            listener.onDateSelected(day.toGregorianCalendar());
        }
    }
}

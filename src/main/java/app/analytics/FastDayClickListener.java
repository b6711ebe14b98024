/*
 * Opens a fast-status sheet for one tracker day. When counts[1] is not 9, it builds a sheet titled
 * with the day's weekday date and three check rows (fast done, qada done, clear), each wired to
 * its own listener with the same date. When counts[1] is 9, it hands the date and flags to
 * showFastStatusSheet instead.
 */
package app.analytics;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.TrackerV2Activity;

import app.calendar.hijri.CalendarFormat;
import app.listeners.MultiClickListener2;
import app.quran.ui.ClickHandler;
import app.ramadan.listeners.TrackerStore;

import java.util.Calendar;

public final class FastDayClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final int[] counts;
    public final String date;
    public final int[] flags;

    public FastDayClickListener(TrackerV2Activity activity, int[] counts, String date, int[] flags) {
        this.activity = activity;
        this.counts = counts;
        this.date = date;
        this.flags = flags;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.counts[1] != 9) {
            Calendar cal = TrackerStore.parseDay(this.date);
            BottomSheetBuilder dialog = this.activity.newSheet();
            // An unparseable date gives an empty title, but the sheet still opens.
            dialog.addTitle(cal == null ? "" : CalendarFormat.formatWeekdayDate(cal, true));
            final BottomSheetBuilder dlg = dialog;
            // The reason comes from counts 0, 1 and 3, and only the done row's listener receives
            // it.
            final int reason = DayTypeCalc.typeOf(this.counts[0], this.counts[1], this.counts[3]);
            // flags[0] == 1 marks a recorded fast, and flags[2] == 2 makes it a qada. For example,
            // {1, x, 2} checks the qada row, {1, x, 0} checks the done row, and {0, x, x} checks
            // only the clear row. Any other flags[0] leaves all three rows unchecked.
            boolean markedMissed = this.flags[0] == 1 && this.flags[2] == 2;
            boolean markedDone = this.flags[0] == 1 && !markedMissed;
            dlg.addCheckRow(this.activity.fastStatusIcon(1), this.activity.getString(R.string.tracker_fast_did), null, markedDone, new FastPlanClickListener(reason, dlg, this.activity, this.date));
            dlg.addCheckRow(this.activity.fastStatusIcon(1), this.activity.getString(R.string.tracker_fast_qada_did), null, markedMissed, new ClickHandler(1, this.activity, dlg, this.date));
            dlg.addCheckRow(this.activity.statusIcon(0), this.activity.getString(R.string.tracker_status_clear), null, this.flags[0] == 0, new MultiClickListener2(1, this.activity, dlg, this.date));
            this.activity.showSheet(dlg);
            return;
        }
        this.activity.showFastStatusSheet(this.date, this.flags);
    }
}

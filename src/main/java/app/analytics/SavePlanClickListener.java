/*
 * Save button for the fast plan editor. It copies the note field into the plan and checks that the
 * plan's day parses and has a next occurrence. If both hold, it saves the plan, logs a save or
 * change event, closes the sheet and rebinds the activity. If the check fails, the sheet stays
 * open and a not-allowed toast is shown.
 */
package app.analytics;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

import app.ramadan.listeners.TrackerStore;

public final class SavePlanClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final FastPlanStore.FastPlan entry;
    public final EditText[] fields;
    public final boolean editing;
    public final BottomSheetBuilder dialog;

    public SavePlanClickListener(BottomSheetBuilder d, FastPlanStore.FastPlan p, TrackerV2Activity a, boolean e, EditText[] f) {
        this.activity = a;
        this.entry = p;
        this.fields = f;
        this.editing = e;
        this.dialog = d;
    }

    @Override
    public final void onClick(View view) {
        int[] ids = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity activity = this.activity;
        EditText[] editTextArr = this.fields;
        FastPlanStore.FastPlan fastPlan = this.entry;
        // A null first field leaves the plan's note unchanged.
        if (editTextArr[0] == null) {
        } else {
            fastPlan.note = editTextArr[0].getText().toString().trim();
        }
        // The calendar from TrackerStore.dayCalendar(0) is the starting point passed to
        // nextOccurrence; a day that does not parse and a null occurrence both lead to the toast
        // branch.
        if (TrackerStore.parseDay(fastPlan.day) != null && FastPlanStore.nextOccurrence(activity, fastPlan, TrackerStore.dayCalendar(0)) != null) {
            FastPlanStore.savePlan(activity, fastPlan);
            // editing picks the event name, so the same listener serves both new plans and edits.
            PrayerTrackerHelper.logEvent(activity.getApplicationContext(), this.editing ? "AND_Fast_Plan_Change" : "AND_Fast_Plan_Save");
            this.dialog.dismiss();
            activity.bindContent();
        } else {
            Context applicationContext = activity.getApplicationContext();
            PrayerTrackerHelper.showToast(applicationContext, activity.getString(R.string.tv2_day_not_allowed));
        }
    }
}

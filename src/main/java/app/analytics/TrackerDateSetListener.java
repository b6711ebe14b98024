/*
 * Handles the date picker for the fast plan editor. A picked date is accepted when the plan
 * repeats, or when the date passes FastPlanStore.isFastingDay with the user's prayer offset. An
 * accepted date is stored as the plan's day string, and the editor sheet is refilled with the same
 * dialog, edit flag and fields. Otherwise a not-allowed toast is shown and the plan is left
 * unchanged.
 */
package app.analytics;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

import app.ramadan.listeners.TrackerStore;

import java.util.Calendar;

public final class TrackerDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TrackerV2Activity activity;
    public final FastPlanStore.FastPlan entry;
    public final BottomSheetBuilder dialog;
    public final boolean editing;
    public final EditText[] fields;

    public TrackerDateSetListener(BottomSheetBuilder d, FastPlanStore.FastPlan p, TrackerV2Activity a, boolean e, EditText[] f) {
        this.activity = a;
        this.entry = p;
        this.dialog = d;
        this.editing = e;
        this.fields = f;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        int[] ids = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity activity = this.activity;
        FastPlanStore.FastPlan fastPlan = this.entry;
        activity.getClass();
        Calendar calendarInstance = Calendar.getInstance();
        // month is zero-based as DatePicker gives it, and the time is set to 12:00:00, so the day
        // check and the formatting both work on midday of the picked date; for example, month 2
        // and day 1 mean the first of March.
        calendarInstance.set(year, month, day, 12, 0, 0);
        int i = fastPlan.repeat;
        // Any nonzero repeat skips the fasting-day test entirely.
        if (i != 0 || FastPlanStore.isFastingDay(PrayerTrackerHelper.getPrayerOffset(activity), calendarInstance)) {
            fastPlan.day = TrackerStore.formatDay(calendarInstance);
            activity.fillPlanEditor(this.dialog, fastPlan, this.editing, this.fields);
        } else {
            Context applicationContext = activity.getApplicationContext();
            PrayerTrackerHelper.showToast(applicationContext, activity.getString(R.string.tv2_day_not_allowed));
        }
    }
}

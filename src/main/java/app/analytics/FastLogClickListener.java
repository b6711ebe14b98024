/*
 * Click handler for a fast-logging bottom sheet. It closes the sheet, writes a fast record for the
 * date key with the type fixed at construction, logs AND_Fast_Log, then rebinds the
 * TrackerV2Activity.
 */
package app.analytics;

import android.view.View;

import app.ramadan.listeners.TrackerStore;
import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.TrackerV2Activity;

public final class FastLogClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final BottomSheetBuilder dialog;
    public final String dateKey;
    public final int type;

    public FastLogClickListener(int type, BottomSheetBuilder dialog, TrackerV2Activity activity, String dateKey) {
        this.activity = activity;
        this.dialog = dialog;
        this.dateKey = dateKey;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        int[] nameIds = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity activity = this.activity;

        dialog.dismiss();
        // The record is written before bindContent runs, so the rebound screen reads the new
        // state.
        TrackerStore.writeFast(activity, dateKey, 3, type, 1);

        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Fast_Log");
        activity.bindContent();
    }
}

/*
 * Click handler that closes a bottom sheet and writes a fast record for the key with the type
 * fixed at construction. It then sends AND_Fast_Log and rebinds the TrackerV2Activity.
 */
package app.analytics;

import android.view.View;

import app.ramadan.listeners.TrackerStore;
import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.TrackerV2Activity;

public final class FastPlanClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final BottomSheetBuilder dialog;
    public final String key;
    public final int type;

    public FastPlanClickListener(int type, BottomSheetBuilder dialog, TrackerV2Activity activity, String key) {
        this.activity = activity;
        this.dialog = dialog;
        this.key = key;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        int[] nameIds = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity activity = this.activity;

        dialog.dismiss();
        // Uses the same 1, 0, type argument order as FastLogRunnable, unlike FastLogClickListener,
        // which passes 3, type, 1.
        TrackerStore.writeFast(activity, key, 1, 0, type);
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Fast_Log");
        activity.bindContent();
    }
}

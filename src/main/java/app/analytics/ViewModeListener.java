/*
 * Serves the view switches on both tracker screens for one activity, casting it to TrackerActivity
 * or TrackerV2Activity depending on which callback fires. Each handler sets the view flag, saves
 * it in the tracker_view preferences, logs a matching event and redraws.
 */
package app.analytics;

import android.content.Context;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

import base.BaseActivity;

public final class ViewModeListener implements TrackerActivity.OnToggleListener, TrackerV2Activity.SegmentListener {

    public final BaseActivity activity;

    public ViewModeListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // com.utils.tracker.TrackerActivity.OnToggleListener
    public final void onToggle(boolean z) {
        TrackerActivity toggleListener = (TrackerActivity) this.activity;
        // Here a true toggle means the month view, which is the reverse of the fast toggle in
        // ActivityCallback.
        toggleListener.showPrayerMonth = z;
        toggleListener.getSharedPreferences("tracker_view", Context.MODE_PRIVATE).edit().putBoolean("prayers_month", z).apply();
        PrayerTrackerHelper.logEvent(toggleListener.getApplicationContext(), z ? "AND_Tracker_View_Month" : "AND_Tracker_View_Week");
        toggleListener.refreshContent();
    }

    @Override // com.utils.tracker.TrackerV2Activity.SegmentListener
    public final void onSegmentSelected(int i) {
        TrackerV2Activity segmentListener = (TrackerV2Activity) this.activity;
        // Segment 0 is the month view and every other segment turns it off. The same fasts_month
        // key is written as in ActivityCallback's toggle, so both screens share the saved choice.
        segmentListener.fastsMonthView = i == 0;
        segmentListener.getSharedPreferences("tracker_view", Context.MODE_PRIVATE).edit().putBoolean("fasts_month", segmentListener.fastsMonthView).apply();
        PrayerTrackerHelper.logEvent(segmentListener.getApplicationContext(), segmentListener.fastsMonthView ? "AND_Fast_View_Month" : "AND_Fast_View_Ramadan");
        segmentListener.bindContent();
    }
}

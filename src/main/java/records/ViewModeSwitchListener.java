package records;

import android.content.Context;
import app.analytics.PrayerTrackerHelper;

import com.utils.tracker.TrackerV2Activity;

/**
 * The week | month switch of the prayers tab: segment 1 is the month view. The choice is kept under
 * "prayers_month", logged, and the tabs are rebuilt.
 */
public final class ViewModeSwitchListener implements TrackerV2Activity.SegmentListener {
    public final TrackerV2Activity activity;

    public ViewModeSwitchListener(TrackerV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSegmentSelected(int index) {
        activity.prayersMonthView = index == 1;
        activity.getSharedPreferences("tracker_view", Context.MODE_PRIVATE).edit().putBoolean("prayers_month", activity.prayersMonthView).apply();
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), activity.prayersMonthView ? "AND_Tracker_View_Month" : "AND_Tracker_View_Week");
        activity.bindContent();
    }
}

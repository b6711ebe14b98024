/*
 * Click handler on TrackerActivity that refreshes the screen only when tickPrayer returns 1.
 * prayerIndex is passed as tickPrayer's day offset and status as its prayer index.
 */
package app.analytics;

import android.view.View;

import com.utils.tracker.TrackerActivity;

public final class TrackerClickListener implements View.OnClickListener {
    public final TrackerActivity activity;
    public final int prayerIndex;
    public final int status;

    public TrackerClickListener(TrackerActivity activity, int prayerIndex, int status) {
        this.activity = activity;
        this.prayerIndex = prayerIndex;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        int screenSize = TrackerActivity.screenSize;
        TrackerActivity activity = this.activity;
        int prayerIndex = this.prayerIndex;
        int status = this.status;
        if (PrayerTrackerHelper.tickPrayer(activity, prayerIndex, status) == 1) {
            activity.refreshContent();
        }
    }
}

/*
 * TrackerV2Activity counterpart of TrackerClickListener. It passes prayerIndex and then status to
 * tickPrayer and rebinds only when tickPrayer returns 1, so a refused or failed tick leaves the
 * screen as it is.
 */
package app.analytics;

import android.view.View;

import com.utils.tracker.TrackerV2Activity;

public final class TrackerV2TickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final int prayerIndex;
    public final int status;

    public TrackerV2TickListener(TrackerV2Activity activity, int prayerIndex, int status) {
        this.activity = activity;
        this.prayerIndex = prayerIndex;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        int[] nameIds = TrackerV2Activity.PRAYER_NAMES;
        TrackerV2Activity outer = activity;
        if (PrayerTrackerHelper.tickPrayer(outer, this.prayerIndex, this.status) == 1) {
            outer.bindContent();
        }
    }
}

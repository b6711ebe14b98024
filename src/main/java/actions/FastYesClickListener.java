package actions;

import android.view.View;

import app.analytics.PrayerTrackerHelper;

import com.utils.tracker.TrackerV2Activity;

/**
 * Today's fast buttons: kind 1 ("yes") logs today as fasted and kind 0 (undo) clears it, both by
 * toggling today's entry; the tracker then redraws.
 */
public final class FastYesClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackerV2Activity activity;
    public final String day;

    public FastYesClickListener(int kind, TrackerV2Activity activity, String day) {
        this.kind = kind;
        this.activity = activity;
        this.day = day;
    }

    @Override
    public final void onClick(View view) {
        PrayerTrackerHelper.logFast(activity);
        activity.bindContent();
    }
}

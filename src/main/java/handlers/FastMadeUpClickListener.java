package handlers;

import android.view.View;

import app.ramadan.listeners.TrackerStore;

import com.utils.tracker.TrackerV2Activity;

/** "Made one up" on the owed fasts card: one owed fast is recorded as made up, then the tracker redraws. */
public final class FastMadeUpClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final int kind;

    public FastMadeUpClickListener(TrackerV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.adjustMadeUp(-1, TrackerStore.fastsOwed(activity), "fast");
        activity.bindContent();
    }
}

package handlers;

import android.view.View;

import app.analytics.TrackerDatabase;
import app.ramadan.listeners.TrackerStore;

import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerChoiceDialog;
import com.utils.tracker.TrackerV2Activity;

/**
 * Kind 2: "made one up" on the qada prayers card asks which of the five prayers was made up, then
 * records one of it and redraws the tracker.
 */
public final class QadaMadeUpClickListener implements View.OnClickListener {
    public final TrackerV2Activity activity;
    public final int kind;

    public QadaMadeUpClickListener(TrackerV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 2) {
            return;
        }
        TrackerChoiceDialog.Option[] options = new TrackerChoiceDialog.Option[5];
        for (int prayer = 0; prayer < 5; prayer++) {
            options[prayer] = new TrackerChoiceDialog.Option(0, prayer, activity.prayerName(prayer), false);
        }
        TrackerChoiceDialog.show(activity, activity.getString(R.string.tv2_made_one_up), options, prayer -> {
            activity.adjustMadeUp(-1, TrackerStore.prayerOwed(activity, prayer), TrackerDatabase.PRAYER_KEYS[prayer]);
            activity.bindContent();
        });
    }
}

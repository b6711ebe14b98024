package dramerex;

import android.content.Context;

import com.utils.tracker.TrackerActivity;
import com.utils.widgets.NextEventWidget;

import app.home.HomeAdapter;

/**
 * kind picks the action and payload must be the type that case casts to. Kinds 8 and 9 (a
 * rewarded ad that failed to show) and 10 (a Firestore stream health check) are not handled here.
 */
public final class b04 implements Runnable {
    public final int kind;
    public final Object payload;

    public b04(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                TrackerActivity activity = (TrackerActivity) payload;
                // Moves the prayer view one month back, then redraws.
                activity.prayerMonthOffset = activity.prayerMonthOffset - 1;
                activity.refreshContent();
                break;
            }
            case 2: {
                NextEventWidget.renderAll((Context) payload);
                break;
            }
            case 4: {
                // A khatam plan was started, stopped or finished: the home cards are rebuilt.
                ((HomeAdapter) payload).refresh();
                break;
            }
            default:
                break;
        }
    }
}

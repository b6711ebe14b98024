package dramerex;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerActivity;
import com.utils.widgets.NextEventWidget;

import app.home.HomeAdapter;
import app.names.ui.HomeLoadCallback;

/**
 * kind picks the action and payload must be the type that case casts to. Kind 10 (a Firestore
 * stream health check) is not handled here.
 */
public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public UiUpdateRunnable(Object payload, int kind) {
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
            case 8:
            case 9: {
                // A rewarded ad failed to show: the user is told, and nothing is unlocked.
                Activity activity = kind == 8 ? (Activity) payload : ((HomeLoadCallback) payload).activity;
                Toast.makeText(activity, activity.getString(R.string.ads_failed_to_show), Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}

package tracking;

import android.content.SharedPreferences;
import android.view.View;

import com.utils.tracker.TrackerV2Activity;

/**
 * Kind 0: "not now" on the tracker's widget offer hides that tab's card for 30 days, then the card
 * is rebuilt.
 */
public final class WidgetDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final TrackerV2Activity activity;
    public final SharedPreferences prefs;
    public final String hideKey;

    public WidgetDismissClickListener(int kind, TrackerV2Activity activity, SharedPreferences prefs, String hideKey) {
        this.kind = kind;
        this.activity = activity;
        this.prefs = prefs;
        this.hideKey = hideKey;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            prefs.edit().putLong(hideKey, System.currentTimeMillis() + 86400000L * 30L).apply();
            activity.refreshWidgetCard();
        }
    }
}

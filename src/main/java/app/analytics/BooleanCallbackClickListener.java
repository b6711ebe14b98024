/*
 * Forwards a click to a toggle callback with a boolean fixed at construction, so one callback can
 * serve several views that each report their own value.
 */
package app.analytics;

import android.view.View;

import com.utils.tracker.TrackerActivity;

public final class BooleanCallbackClickListener implements View.OnClickListener {
    public final TrackerActivity.OnToggleListener callback;
    public final boolean flag;

    public BooleanCallbackClickListener(TrackerActivity.OnToggleListener callback, boolean flag) {
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        int screenSize = TrackerActivity.screenSize;
        this.callback.onToggle(this.flag);
    }
}

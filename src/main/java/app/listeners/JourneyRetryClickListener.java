/*
 * Click listener that binds a Journey screen to a prayer index and forwards each tap to
 * MyDayTracker.
 */
package app.listeners;

import android.view.View;

import com.utils.myday.MyJourneyActivity;

// Records the tap through MyDayTracker.tapPrayer and refreshes the screen
// unless it returned -1.
public final class JourneyRetryClickListener implements View.OnClickListener {

    public final MyJourneyActivity activity;

    /**
     * Prayer index passed unchanged to MyDayTracker.tapPrayer.
     */
    public final int index;

    public JourneyRetryClickListener(MyJourneyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        final int vi = index;
        if (MyDayTracker.tapPrayer(activity, vi) != -1)
            activity.updateViews();
    }
}

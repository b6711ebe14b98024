/*
 * Click handler whose onClick only reads TrackerV2Activity.PRAYER_NAMES, so a tap has no visible
 * effect.
 */
package app.analytics;

import android.view.View;

import com.utils.tracker.TrackerV2Activity;

/**
 * Click listener that does nothing.
 */
public final class TrackerV2EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
    }
}

/*
 * Long-press handler for a prayer row that opens TrackerActivity's status picker for that row,
 * titled with the matching FeatureRouter.featureTitles string. When the picker runs its Runnable,
 * the card and the HomeScreen badge are refreshed the same way a tap refreshes them.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import app.listeners.FeatureRouter;

import com.PriteDex.HomeScreen;
import com.utils.tracker.TrackerActivity;

public final class PrayerTimesLongClickListener implements View.OnLongClickListener {
    private final HomeAdapter.CardViewHolder holder;
    private final HomeAdapter homeAdapter;
    private final int position;
    private final Activity hostActivity;

    public PrayerTimesLongClickListener(int position, Activity hostActivity, HomeAdapter.CardViewHolder holder, HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
        this.hostActivity = hostActivity;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        try {
            int pos = position;
            // The position indexes featureTitles, so it must fall inside that array. An
            // out-of-range value throws, the exception is swallowed and no picker opens.
            TrackerActivity.showStatusPicker(hostActivity, 0, pos, homeAdapter.context.getString(FeatureRouter.featureTitles[pos]), new Runnable() {
                @Override
                public void run() {
                    // The holder's position is read again when the callback runs, because it can
                    // differ from the one captured at long-press time.
                    int pos = holder.getPosition();
                    if (pos != -1) homeAdapter.updateCardAt(pos);
                    Activity activity = hostActivity;
                    if (activity instanceof HomeScreen)
                        ((HomeScreen) activity).updateBadge();
                }
            });
        } catch (Exception ignore) {}
        // Returning true consumes the long press even when the picker failed to open.
        return true;
    }
}

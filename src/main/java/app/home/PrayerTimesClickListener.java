/*
 * Tap handler for a prayer row. It records the tap through MyDayTracker, refreshes the card and
 * the HomeScreen badge, and then either opens the journey screen or shows a long-press hint once.
 * The count from getPrayersDone is read before tapPrayer so the handler can tell whether this tap
 * records the first completed prayer.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.listeners.FeatureRouter;
import app.listeners.MyDayTracker;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

public final class PrayerTimesClickListener implements View.OnClickListener {
    private final int position;
    private final Activity hostActivity;
    private final HomeAdapter.CardViewHolder holder;
    private final HomeAdapter homeAdapter;

    public PrayerTimesClickListener(int position, Activity hostActivity, HomeAdapter.CardViewHolder holder, HomeAdapter homeAdapter) {
        this.position = position;
        this.hostActivity = hostActivity;
        this.holder = holder;
        this.homeAdapter = homeAdapter;
    }

    @Override
    public final void onClick(View view) {
        final HomeAdapter adapter = homeAdapter;
        Context context = adapter.context;
        boolean wasZero = MyDayTracker.getPrayersDone(context) == 0;
        // A result of -1 ends the handler before any refresh, badge update or navigation.
        int newState = MyDayTracker.tapPrayer(context, position);
        if (newState == -1) {
            return;
        }
        // The handler uses the holder's current position, not the captured position field, and
        // skips the refresh when the holder reports -1.
        int pos = holder.getPosition();
        if (pos != -1) {
            adapter.updateCardAt(pos);
        }
        Activity activity = hostActivity;
        if (activity instanceof HomeScreen) {
            ((HomeScreen) activity).updateBadge();
        }
        // Example: with a count of 0 before the tap and a result of 1, the journey opens and no
        // hint is shown. With earlier prayers done, a result of 1 leads to the hint instead.
        if (newState == 1 && wasZero) {
            FeatureRouter.openJourney(activity);
            return;
        }
        if (newState == 1) {
            try {
                // hint about the long-press action, shown only once
                SharedPreferences prefs = activity.getSharedPreferences("prayer_times_rows", Context.MODE_PRIVATE);
                // The flag is written before the toast, so the hint appears at most once while
                // this preference is kept. Failures are ignored.
                if (!prefs.getBoolean("hold_hint_shown", false)) {
                    prefs.edit().putBoolean("hold_hint_shown", true).apply();
                    Toast.makeText(activity, R.string.pt_hold_hint, Toast.LENGTH_LONG).show();
                }
            } catch (Exception ignore) {}
        }
    }
}

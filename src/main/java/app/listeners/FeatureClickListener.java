/*
 * Routes a tap to one of four screens: kind picks the branch, target is cast to the screen that
 * branch expects, and index is the tapped row, tab, feature id or answer. Kind 0 passes the index
 * to FeatureRouter, kind 1 ticks a prayer through PrayerTrackerHelper, kind 2 switches a
 * card-studio tab, and any other kind records an answer. All three fields are final, so each view
 * gets its own listener. A kind paired with the wrong target type throws ClassCastException when
 * the view is clicked.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.ZalreLia.v2.NamesLearnActivity;
import com.Solnodex.v2.CardStudioActivity;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.PrayerRowController;
import com.utils.myday.JourneyV2Activity;

import app.analytics.PrayerTrackerHelper;

public final class FeatureClickListener implements View.OnClickListener {

    /**
     * Only 0, 1 and 2 have their own branches; every other value falls through to the answer
     * branch.
     */
    public final int kind;

    public final Object target;

    public final int index;

    public FeatureClickListener(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        final int which = kind;
        final int vi = index;
        final Object outer = target;
        switch (which) {
            case 0: {
                // Opens the tapped feature.
                final JourneyV2Activity act = (JourneyV2Activity) outer;
                // The index is passed as a feature id, such as 2 or 64, not as a list position.
                FeatureRouter.launchFeature(act, vi);
                break;
            }

            case 1: {
                // Ticks the prayer of this row; the first successful tick shows
                // a one-time hint.
                final PrayerRowController c = (PrayerRowController) outer;
                final Context activity = c.prayersTime;
                // Maps the row index to a prayer slot; a negative slot means the row has nothing
                // to tick, and the tap does nothing.
                final int slot = PrayerRowController.tickSlots[vi];
                if (slot >= 0) {
                    int cycleDay = c.dayMode;
                    // Only a day mode of zero or below lets the tap through; a positive value
                    // leaves the ticks and the rows untouched.
                    if (cycleDay <= 0) {
                        // For slot 5 with day mode exactly 0, the day argument comes from
                        // getPrayerStatus; in every other case the day mode itself is passed.
                        int dayParam = slot == 5 && cycleDay == 0
                                ? PrayerTrackerHelper.getPrayerStatus(activity) : cycleDay;
                        int status = PrayerTrackerHelper.tickPrayer(activity,
                                dayParam, slot);
                        if (status == 1) {
                            PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_PrayerTimes_Tick");
                            try {
                                android.content.SharedPreferences sp = activity.getSharedPreferences("prayer_times_rows", Context.MODE_PRIVATE);
                                if (!sp.getBoolean("hold_hint_shown", false)) {
                                    // The flag is written before the toast, so a toast that fails
                                    // still counts as shown.
                                    sp.edit().putBoolean("hold_hint_shown", true).apply();
                                    android.widget.Toast.makeText(activity, R.string.pt_hold_hint, android.widget.Toast.LENGTH_LONG).show();
                                }
                            } catch (Throwable ignored) {}
                        }
                        // Rows are refreshed after every tick attempt, whatever status came back.
                        c.refreshTicks();
                    }
                }
                break;
            }

            case 2: {
                final CardStudioActivity c = (CardStudioActivity) outer;
                // The tab is assigned before buildPanel, so the rebuild runs after the change.
                c.tab = vi;
                c.buildPanel();
                break;
            }

            default: {
                final NamesLearnActivity c = (NamesLearnActivity) outer;
                c.recordAnswer(vi, true);
                break;
            }

        }
    }
}

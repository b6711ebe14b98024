/*
 * One click handler shared by buttons on several screens: the kind fixed at construction picks one
 * of five actions, and target is cast to that action's type on every click. A kind paired with the
 * wrong target type throws ClassCastException when tapped, and any other kind does nothing.
 */
package com.PriteDex;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.SydaTro.IslamicCalFree.R;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaTableActivity;
import com.Solnodex.v2.CardStudioActivity;
import com.utils.tracker.TrackerActivity;

import app.handlers.ActivityNavigator;

/**
 * kind picks the action and target must be the type that case casts to.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                ((CardStudioActivity) target).startSave();
                break;
            }
            case 4: {
                TrackerActivity trackerActivity = (TrackerActivity) target;
                // Switches to the fasts tab only when another tab is selected.
                if (trackerActivity.currentTab != 1) {
                    trackerActivity.currentTab = 1;
                    // The tab is changed before the refresh so the redraw shows the fasts content.
                    trackerActivity.refreshContent();
                    ((ScrollView) trackerActivity.findViewById(R.id.svTracker)).scrollTo(0, 0);
                }
                break;
            }
            case 5: {
                DuaHomeActivity activity = (DuaHomeActivity) target;
                // Opens the dua table screen on the prophet duas table, through the navigator's
                // ad-aware start.
                ActivityNavigator.startIntentWithAd(activity,
                        new Intent(activity, DuaTableActivity.class).putExtra("table", "tbl_prophetDuas"), true);
                break;
            }
            case 6: {
                // The All chip: every dua is listed.
                DuaTableActivity activity = (DuaTableActivity) target;
                // The filter flag is cleared before the list is rebuilt, so the refresh uses the
                // new filter.
                activity.savedOnly = false;
                activity.refreshDuaList();
                break;
            }
            case 12: {
                ((Dialog) target).dismiss();
                break;
            }
            default:
                break;
        }
    }
}

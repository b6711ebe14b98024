/*
 * Handles clicks for several screens through one listener, choosing its work by an integer action
 * code fixed at construction. The two untyped payload fields are cast to whatever the chosen case
 * needs, so a payload of the wrong type fails with ClassCastException only when the view is
 * clicked. The cases cover several jobs: opening directions to a mosque, counting one day of a
 * reading plan in shared preferences, opening a Hijri day sheet, handing a runner to a hero
 * callback, and picking a fixed city. The last two run a task and dismiss a dialog, in opposite
 * orders.
 */
package app.nearby;

import app.analytics.TrackerSettingsCallback;
import app.home.HomeAdapter;
import app.home.RunnableCallback;
import app.home3.HomeHeroBinder;
import app.messaging.TaskRunner;
import app.quran.ui.KhatamPlan;
import app.quran.ui.MultiTaskRunner;
import app.settings3.HijriAdjustRunnable;
import app.listeners.MyDayTracker;

import dramerex.UiUpdateRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.DeferredActionRunnable5;
import com.PriteDex.hijri.DaySheetDialog;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.HijriMonth;
import com.PriteDex.location.LocationV2Activity;
import com.Garvalix.KhatamDialogs;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch case; first and second must hold the types that case casts to.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public DialogActionClickListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0: {
                MosqueFinderActivity activity = (MosqueFinderActivity) first;
                MosqueEntry mosque = (MosqueEntry) second;
                int i = MosqueFinderActivity.DEFAULT_STATE;
                MapLinks.openDirections(activity, mosque, activity.canRefreshNearby());
                return;
            }
            case 1: {
                HomeAdapter homeAdapter = (HomeAdapter) first;
                Activity a = (Activity) second;
                Context ctx = homeAdapter.context;
                boolean justFinished = false;
                // A day is counted only while the plan has valid days and is not complete;
                // otherwise the tap just refreshes the adapter.
                if (KhatamPlan.hasValidDays(ctx) && !KhatamPlan.isComplete(ctx)) {
                    SharedPreferences sp = KhatamPlan.getPrefs(ctx);
                    int days = sp.getInt("days", 0);
                    // Worked example: with days 30 and 29 already done, done2 is 30, so
                    // justFinished is true and the finish path runs.
                    int done2 = KhatamPlan.getDoneCount(ctx) + 1;
                    justFinished = done2 >= days;
                    // The old last_done_day is copied into undo_prev_day before today overwrites
                    // it, so the earlier value is kept alongside the new one.
                    SharedPreferences.Editor ed = sp.edit()
                            .putInt("done", done2)
                            .putInt("undo_prev_day", sp.getInt("last_done_day", -1))
                            .putInt("last_done_day", MyDayTracker.getToday())
                            .putBoolean("undo_ok", true);
                    if (justFinished) {
                        // finished_count rises only on the tap that reaches the day total, not on
                        // later taps, because a complete plan skips this block.
                        ed.putInt("finished_count", KhatamPlan.getFinishedCount(ctx) + 1);
                    }
                    ed.apply();
                    Bundle b = new Bundle();
                    b.putInt("days", days);
                    b.putInt("part", done2);
                    // The event name depends on justFinished; the bundle carries the plan length
                    // and the new done count.
                    KhatamPlan.logEvent(ctx, justFinished ? "AND_Khatam_Finished" : "AND_Khatam_Done", b);
                }
                // Refresh runs whether or not a day was counted, so the list always reflects the
                // stored values.
                homeAdapter.refresh();
                if (justFinished) {
                    KhatamDialogs.showKhatamFinished(a, new UiUpdateRunnable(homeAdapter, 4));
                    return;
                }
                return;
            }
            case 2: {
                HijriCalendarRenderer renderer = (HijriCalendarRenderer) first;
                HijriMonth.DayInfo day = (HijriMonth.DayInfo) second;
                DaySheetDialog.showDaySheet(renderer.activity, renderer.styler, day, renderer.eventSource, new DeferredActionRunnable5(renderer, 4), new TrackerSettingsCallback(renderer));
                return;
            }
            case 3: {
                HomeHeroBinder.HeroActions callback = (HomeHeroBinder.HeroActions) first;
                Activity activity2 = (Activity) second;
                MultiTaskRunner multiTaskRunner = new MultiTaskRunner(activity2, 7);
                ((RunnableCallback) callback).runAction(multiTaskRunner);
                return;
            }
            case 4: {
                LocationV2Activity activity3 = (LocationV2Activity) first;
                String countryCode = (String) second;
                int i = LocationV2Activity.zero;
                // Fixed coordinates with a city name from resources and a fixed country code; the
                // payload string fills the other country argument.
                activity3.selectCity(24.4686d, 39.6142d, activity3.getString(R.string.loc_city_madinah), countryCode, "SA", 0L);
                return;
            }
            case 5: {
                HijriAdjustRunnable runnable = (HijriAdjustRunnable) first;
                Dialog dialog = (Dialog) second;
                // Here the adjustment runs before the dialog closes.
                runnable.run();
                dialog.dismiss();
                return;
            }
            // Every code other than 0 to 5 lands here, where the payload order is reversed and the
            // dialog is dismissed before the task runs.
            default: {
                Dialog dialog2 = (Dialog) first;
                TaskRunner list = (TaskRunner) second;
                dialog2.dismiss();
                list.run();
                return;
            }
        }
    }
}

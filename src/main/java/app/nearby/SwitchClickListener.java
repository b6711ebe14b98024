/*
 * Handles clicks through one listener keyed by a kind code, casting its two untyped payloads per
 * kind. Kind 0 opens directions to a mosque. Kind 1 opens the day sheet for a Hijri calendar day.
 * Kind 2 hands a deferred runnable built around an activity to a hero callback. A payload whose
 * type does not match the kind fails with ClassCastException only at click time, not at
 * construction.
 */
package app.nearby;

import android.app.Activity;
import android.view.View;

import app.home.RunnableCallback;
import app.home3.HomeHeroBinder;
import app.analytics.TrackerSettingsCallback;
import app.settings2.MenuArgs;

import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.DeferredActionRunnable5;
import com.PriteDex.hijri.DaySheetDialog;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.HijriMonth;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the switch case; first and second must hold the types that case casts to.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                MosqueFinderActivity activity = (MosqueFinderActivity) first;
                MosqueEntry mosque = (MosqueEntry) second;
                int i = MosqueFinderActivity.DEFAULT_STATE;
                // The third argument comes from whether the activity can refresh nearby results at
                // this moment.
                MapLinks.openDirections(activity, mosque, activity.canRefreshNearby());
                return;
            }
            case 1: {
                HijriCalendarRenderer renderer = (HijriCalendarRenderer) first;
                HijriMonth.DayInfo day = (HijriMonth.DayInfo) second;
                // The sheet takes the renderer's activity, styler and event source, plus two
                // callbacks built around the same renderer.
                DaySheetDialog.showDaySheet(renderer.activity, renderer.styler, day, renderer.eventSource, new DeferredActionRunnable5(renderer, 4), new TrackerSettingsCallback(renderer));
                return;
            }
            case 2: {
                HomeHeroBinder.HeroActions callback = (HomeHeroBinder.HeroActions) first;
                Activity activity2 = (Activity) second;
                DeferredActionRunnable5 deferredActionRunnable5 = new DeferredActionRunnable5(activity2, 5);
                ((RunnableCallback) callback).runAction(deferredActionRunnable5);
                return;
            }
            // Every kind other than 0–2 lands here. The sheet is dismissed before the picked
            // entry's restore starts.
            default: {
                androidx.appcompat.app.AppCompatDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) first;
                MenuArgs args = (MenuArgs) second;
                sheet.dismiss();
                args.owner.startImportTask(args.entry);
                return;
            }
        }
    }
}

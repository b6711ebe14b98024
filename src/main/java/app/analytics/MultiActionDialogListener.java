/*
 * Dispatches a click by kind to one of three actions: stop a fast plan by deleting it, restore a
 * recent area in the mosque finder, or open a tile from the all-features sheet. Owner, dialog and
 * payload are cast per branch. In the default branch the dialog field holds the feature item and
 * payload holds the sheet.
 */
package app.analytics;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import base.BaseActivity;
import app.home3.AllFeaturesSheet;
import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.HomeScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

public final class MultiActionDialogListener implements View.OnClickListener {
    public final int kind;
    public final Object dialog;
    public final Object payload;
    public final BaseActivity owner;

    public MultiActionDialogListener(BaseActivity owner, Object dialog, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TrackerV2Activity activity = (TrackerV2Activity) this.owner;
                BottomSheetBuilder dialog = (BottomSheetBuilder) this.dialog;
                FastPlanStore.FastPlan plan = (FastPlanStore.FastPlan) this.payload;
                int[] nameIds = TrackerV2Activity.PRAYER_NAMES;

                dialog.dismiss();
                // The plan is deleted before bindContent runs, so the rebound screen no longer
                // sees it. The AND_Fast_Plan_Stop event follows the delete.
                FastPlanStore.deletePlan(activity, plan.id);
                PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Fast_Plan_Stop");
                activity.bindContent();
                return;
            case 1:
                MosqueFinderActivity activity2 = (MosqueFinderActivity) this.owner;
                Dialog dialog2 = (Dialog) this.dialog;
                MosqueCache.AreaEntry entry = (MosqueCache.AreaEntry) this.payload;
                int state = MosqueFinderActivity.DEFAULT_STATE;
                dialog2.dismiss();
                activity2.restoreRecent(entry);
                return;
            default:
                HomeScreen activity3 = (HomeScreen) this.owner;
                AllFeaturesSheet.FeatureItem item = (AllFeaturesSheet.FeatureItem) this.dialog;
                String key = item.key;
                Dialog sheet = (Dialog) this.payload;
                try {
                    // The event name is AND_All_Tile_ plus the item key. An analytics failure is
                    // swallowed, so the tile still opens.
                    FirebaseAnalytics.getInstance(activity3.getApplicationContext()).a("AND_All_Tile_".concat(key), null);
                } catch (Throwable ignored) {
                }
                // The sheet is dismissed before the tile action runs.
                sheet.dismiss();
                try {
                    // An exception from the tile action is logged under HomeAllFeatures with the
                    // key and is not rethrown, so one failing tile does not end the click with a
                    // crash.
                    item.action.run();
                } catch (Throwable e) {
                    Log.e("HomeAllFeatures", "tile ".concat(key), e);
                }
                return;
        }
    }
}

/*
 * Handles a click from one of two sheets, chosen by kind. Kind 0 closes a fast-plan sheet and
 * opens the plan editor for that plan on a TrackerV2Activity. Any other kind updates the mosque's
 * name in the stored "hidden" string set and rebuilds a MosqueFinderActivity's list. The owner and
 * both untyped arguments are cast to whatever the chosen branch expects, so a listener built with
 * mismatched objects throws ClassCastException on click.
 */
package app.analytics;

import android.view.View;

import base.BaseActivity;
import android.app.Dialog;
import app.nearby.MosqueEntry;
import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final BaseActivity owner;

    public DialogActionClickListener(BaseActivity owner, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TrackerV2Activity activity = (TrackerV2Activity) this.owner;
                BottomSheetBuilder dialog = (BottomSheetBuilder) this.arg1;
                FastPlanStore.FastPlan plan = (FastPlanStore.FastPlan) this.arg2;
                int[] nameIds = TrackerV2Activity.PRAYER_NAMES;

                dialog.dismiss();
                activity.showPlanEditor(plan, plan.kind);
                return;
            default:
                MosqueFinderActivity activity2 = (MosqueFinderActivity) this.owner;
                MosqueEntry entry = (MosqueEntry) this.arg1;
                Dialog sheet = (Dialog) this.arg2;
                int state = MosqueFinderActivity.DEFAULT_STATE;
                // The "hidden" set is changed before the sheet closes and the list is rebuilt, so
                // the rebuilt list reads the updated set.
                MosqueCache.updateStringSet(activity2, "hidden", entry.name, false);
                sheet.dismiss();
                activity2.rebuildList();
                return;
        }
    }
}

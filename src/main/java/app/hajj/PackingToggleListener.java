/*
 * Toggles one packing-list item in the stored "packed" set, then asks the packing screen to
 * redraw.
 */
package app.hajj;

import android.view.View;

import com.Zalbero.HajjPackingActivity;

import java.util.TreeSet;

public final class PackingToggleListener implements View.OnClickListener {
    public final HajjPackingActivity activity;
    public final int item;
    public final boolean checked;

    public PackingToggleListener(HajjPackingActivity hajjPackingActivity, int i, boolean z) {
        super();
        this.activity = hajjPackingActivity;
        this.item = i;
        this.checked = z;
    }

    @Override
    public final void onClick(View v) {
        int actionId = HajjPackingActivity.INITIAL_VALUE;
        HajjPackingActivity activity = this.activity;
        activity.getClass();
        TreeSet<Integer> set = HajjProgressStore.loadSet(activity, "packed");
        Integer valueOf = Integer.valueOf(this.item);
        // checked is the state when the listener was built: an unchecked item is added and a
        // checked one removed, and the set is saved only if that changed it.
        if (!this.checked ? set.add(valueOf) : set.remove(valueOf)) {
            HajjProgressStore.saveSet(activity, "packed", set);
        }
        // Runs even when nothing was saved, for example after a repeated click, so the list always
        // reflects the stored set.
        activity.refreshItems();
    }
}

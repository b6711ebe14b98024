/*
 * Removes one area from the stored recent-areas list, then redraws that list in the given dialog
 * container. The load, filter and save run while holding the MosqueCache.class monitor, so they do
 * not interleave with other code locked on that monitor.
 */
package app.nearby;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;

import java.util.ArrayList;

public final class RemoveMosqueClickListener implements View.OnClickListener {
    public final MosqueFinderActivity activity;
    public final LinearLayout container;
    public final Dialog dialog;
    public final MosqueCache.AreaEntry mosque;

    public RemoveMosqueClickListener(MosqueFinderActivity activity, MosqueCache.AreaEntry mosque, LinearLayout container, Dialog dialog) {
        this.activity = activity;
        this.mosque = mosque;
        this.container = container;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MosqueFinderActivity activity = this.activity;
        MosqueCache.AreaEntry remEntry = this.mosque;
        LinearLayout container = this.container;
        Dialog dialog = this.dialog;
        int i = MosqueFinderActivity.DEFAULT_STATE;
        synchronized (MosqueCache.class) {
            ArrayList<MosqueCache.AreaEntry> out = new ArrayList<>();
            ArrayList<MosqueCache.AreaEntry> recentAreas = MosqueCache.loadRecentAreas(activity);
            int size = recentAreas.size();
            for (int i2 = 0; i2 < size; i2++) {
                MosqueCache.AreaEntry e = recentAreas.get(i2);
                // Exact double equality on both coordinates: every stored entry at the same point
                // is dropped, while one differing in either value is kept.
                if (e.latitude != remEntry.latitude || e.longitude != remEntry.longitude) {
                    out.add(e);
                }
            }
            MosqueCache.saveRecentAreas(activity, out);
        }
        // Redrawn after the lock is released, from the list just saved.
        activity.fillRecent(dialog, container);
    }
}

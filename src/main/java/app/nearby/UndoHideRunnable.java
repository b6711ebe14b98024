/*
 * Reverses a hide by removing the mosque's name from the hidden set. The name returns to saved
 * only if it was saved before the hide. The list is then rebuilt from the restored sets.
 */
package app.nearby;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;

public final class UndoHideRunnable implements Runnable {
    public final MosqueFinderActivity activity;
    public final MosqueEntry mosque;
    public final boolean wasSaved;

    public UndoHideRunnable(MosqueFinderActivity activity, MosqueEntry mosque, boolean wasSaved) {
        this.activity = activity;
        this.mosque = mosque;
        this.wasSaved = wasSaved;
    }

    @Override
    public final void run() {
        int i = MosqueFinderActivity.DEFAULT_STATE;
        MosqueCache.updateStringSet(activity, "hidden", mosque.name, false);
        // A mosque that was not saved before hiding stays unsaved.
        if (wasSaved) {
            MosqueCache.updateStringSet(activity, "saved", mosque.name, true);
        }
        activity.rebuildList();
    }
}

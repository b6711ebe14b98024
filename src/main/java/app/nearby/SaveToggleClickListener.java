/*
 * Flips a mosque's saved state on click. It writes the inverse of the flag captured at
 * construction into the saved set under the mosque's name, shows the matching toast, closes any
 * dialog and rebuilds the list.
 */
package app.nearby;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;

public final class SaveToggleClickListener implements View.OnClickListener {
    public final MosqueFinderActivity activity;
    public final Dialog dialog;
    public final MosqueEntry mosque;
    public final boolean saved;
    public final boolean showAfter;

    public SaveToggleClickListener(MosqueFinderActivity activity, MosqueEntry mosque, boolean saved, Dialog dialog, boolean showAfter) {
        this.activity = activity;
        this.mosque = mosque;
        this.saved = saved;
        this.dialog = dialog;
        this.showAfter = showAfter;
    }

    @Override
    public final void onClick(View v) {
        int i = MosqueFinderActivity.DEFAULT_STATE;
        String key = mosque.name;
        // saved is the state when this listener was built, so a second click on the same listener
        // writes the same value again.
        boolean save = !saved;
        MosqueCache.updateStringSet(activity, "saved", key, save);
        Toast.makeText(activity, saved ? R.string.mf2_unsaved_toast : R.string.mf2_saved_toast, Toast.LENGTH_SHORT).show();
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.rebuildList();
        // Only when requested is the side panel reopened for the mosque.
        if (showAfter) {
            activity.showSidePlace(mosque);
        }
    }
}

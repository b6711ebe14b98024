package messaging;

import android.widget.LinearLayout;

import com.CydeNex.search.SearchCallbackState;
import com.CydeNex.v2.MosqueFinderActivity;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure side of the mosque finder's autocomplete request: while the search sheet is still
 * open, its results area says that nothing matched.
 */
public final class TaskRunner implements OnFailureListener {
    public final SearchCallbackState state;

    public TaskRunner(SearchCallbackState state) {
        this.state = state;
    }

    @Override
    public final void onFailure(Exception e) {
        if (!state.sheet.isShowing()) return;
        MosqueFinderActivity activity = state.watcher.activity;
        LinearLayout container = state.container;
        activity.setEmptyMessage(container, activity.getString(R.string.mf2_no_match));
    }
}

/*
 * Applies a list filter on the names home screen: it stores the chosen filter, hides the undo bar,
 * rebuilds the list and scrolls it back to the top.
 */
package app.names.ui;

import android.view.View;

import com.ZalreLia.names.NamesHomeActivity;

public final class FilterClickListener implements View.OnClickListener {
    public final NamesHomeActivity activity;
    public final int filter;

    public FilterClickListener(NamesHomeActivity activity, int filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void onClick(View view) {
        NamesHomeActivity activity = this.activity;
        activity.filter = this.filter;
        activity.undoBar.setVisibility(View.GONE);
        activity.refreshList();
        // Runs after the refresh so the rebuilt list starts at its first item.
        activity.namesList.scrollToPosition(0);
    }
}

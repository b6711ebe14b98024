/*
 * Switches the all-days screen between the saved list and the full list; it refreshes only when
 * the tapped mode differs, so tapping the active mode does nothing.
 */
package app.daily;

import com.Melletix.v2.DailyAllDaysActivity;

public final class FavoriteToggleListener implements android.view.View.OnClickListener {
    public final DailyAllDaysActivity activity;
    public final boolean favorite;

    public FavoriteToggleListener(DailyAllDaysActivity activity, boolean favorite) { this.activity = activity; this.favorite = favorite; }

    @Override public final void onClick(android.view.View v) {
        DailyAllDaysActivity t = activity; boolean sel = favorite;
        if (t.showSaved != sel) { t.showSaved = sel; t.refreshContent(); }
    }
}

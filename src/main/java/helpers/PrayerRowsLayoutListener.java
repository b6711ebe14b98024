/*
 * When the view it listens to changes width or height, has RowSpacer respace the rows, passing the
 * activity, container, row ids and base height resource it holds.
 */
package helpers;

import android.app.Activity;
import android.view.View;

import app.settings3.RowSpacer;

/** Spaces the prayer rows again whenever their container is laid out at a new size. */
public final class PrayerRowsLayoutListener implements View.OnLayoutChangeListener {
    public final Activity activity;
    public final View container;
    public final int[] rowIds;
    public final int baseHeightRes;

    public PrayerRowsLayoutListener(Activity activity, View container, int[] rowIds, int baseHeightRes) {
        this.activity = activity;
        this.container = container;
        this.rowIds = rowIds;
        this.baseHeightRes = baseHeightRes;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Width is right minus left, so a move from 0–720 to 100–820 keeps the width at 720 and
        // does not respace the rows.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            RowSpacer.spaceRows(activity, container, rowIds, baseHeightRes);
        }
    }
}

package app.settings3;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Spreads a fixed set of rows evenly down the screen, so the list fills
 * the area instead of leaving a gap at the bottom.
 *
 * Call this after the layout has been measured (for example in a
 * post(Runnable)), so the container's height is known.
 */
public final class RowSpacer {

    /**
     * Sets the height of every row in an evenly split column. The heights
     * are spread across the container, but never taller than twice the
     * base row height, so the rows keep a natural look instead of
     * stretching far apart.
     *
     * Rows that are gone at the time are left out of the split.
     *
     * @param activity      the screen, used to read the base row height
     * @param container     the view that holds the rows (the visible area)
     * @param rowIds        the ids of the rows that should be spaced out
     * @param baseHeightRes dimension resource: the normal row height
     */
    public static void spaceRows(Activity activity, View container,
                                 int[] rowIds, int baseHeightRes) {
        // Row ids with no view are skipped. Any exception is only logged and leaves the heights
        // unchanged.
        try {
            // Find the first row that is showing; the space from its top
            // down is what is left to split across the rows.
            View first = null;
            int visible = 0;
            for (int id : rowIds) {
                View row = activity.findViewById(id);
                if (row != null && row.getVisibility() != View.GONE) {
                    if (first == null) first = row;
                    visible++;
                }
            }
            if (first == null || visible == 0 || container.getHeight() == 0) {
                return;
            }

            // The bottom padding of the container's first child, so the
            // last row is not cut off.
            int pad = 0;
            if (container instanceof ViewGroup
                    && ((ViewGroup) container).getChildCount() > 0) {
                pad = ((ViewGroup) container).getChildAt(0).getPaddingBottom();
            }
            int usable = container.getHeight() - container.getPaddingTop()
                    - container.getPaddingBottom() - first.getTop() - pad;

            int base = activity.getResources().getDimensionPixelSize(baseHeightRes);
            // Example: base 48 px, usable 600 px, 5 rows gives 120, capped at 96. If usable is 150
            // px, 30 is below base, so 48 is used and the rows can overflow the container.
            int h = Math.max(base, Math.min(usable / visible, Math.round(base * 2.0f)));

            // Rows that are GONE are resized too, because only missing views are skipped.
            for (int id : rowIds) {
                View row = activity.findViewById(id);
                if (row == null) continue;
                ViewGroup.LayoutParams lp = row.getLayoutParams();
                // Params are set only when the height changes, so an unchanged height requests no
                // new layout.
                if (lp.height != h) {
                    lp.height = h;
                    row.setLayoutParams(lp);
                }
            }
        } catch (Exception e) {
            Log.w("RowSpacer", "could not space the rows: " + e);
        }
    }
}

/*
 * Builds the accessibility label of one prayer row from the controller's prayer name for that row
 * and, when the controller holds a time view for it, that view's current text.
 */
package com.PriteDex;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

/** Reads a prayer row out as its prayer's name and time. */
public final class PrayerRowAccessibilityDelegate extends View.AccessibilityDelegate {
    public final PrayerRowController helper;
    public final int row;

    public PrayerRowAccessibilityDelegate(PrayerRowController helper, int row) {
        this.helper = helper;
        this.row = row;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The default node is filled first, so only the spoken description is replaced.
        super.onInitializeAccessibilityNodeInfo(host, info);
        TextView time = helper.noteViews[row];
        String name = helper.getPrayerName(row);
        // A null time view leaves just the name; otherwise a name and a shown time of 05:12 are
        // read as the name, a comma and 05:12.
        info.setContentDescription(time == null ? name : name + ", " + time.getText());
    }
}

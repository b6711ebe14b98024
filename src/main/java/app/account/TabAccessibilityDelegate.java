/*
 * Makes a view announce itself to accessibility services as a tab. The tab is reported as selected
 * when its fixed selected value equals the shared state[0].
 */
package app.account;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class TabAccessibilityDelegate extends View.AccessibilityDelegate {
    public final boolean selected;
    public final boolean[] state;

    public TabAccessibilityDelegate(boolean selected, boolean[] state) {
        this.selected = selected;
        this.state = state;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName("android.widget.Tab");
        // For example, two tabs built with true and false can share one array. While state[0] is
        // true, only the first tab reports selected, and flipping the array swaps them without
        // rebuilding either delegate.
        info.setSelected(this.selected == (this.state[0]));
    }
}

/*
 * Reports a view to accessibility services as a checkable control whose checked state is the flag
 * fixed at construction, so a changed state needs a new delegate.
 */
package app.hajj;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CheckedAccessibilityDelegate extends View.AccessibilityDelegate {
    public final boolean checked;

    public CheckedAccessibilityDelegate(boolean z) {
        super();
        this.checked = z;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(checked);
    }
}

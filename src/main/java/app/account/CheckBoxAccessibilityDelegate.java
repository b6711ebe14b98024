/*
 * Makes a view report itself to accessibility services as a checkable CheckBox whose checked state
 * is read from index 0 of a shared array, so the caller can flip the state without replacing the
 * delegate.
 */
package app.account;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class CheckBoxAccessibilityDelegate extends View.AccessibilityDelegate {
    private final boolean[] checked;
    CheckBoxAccessibilityDelegate(boolean[] checked) {
        this.checked = checked;
    }
    @Override public void onInitializeAccessibilityNodeInfo(View host,
                                                             AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("android.widget.CheckBox");
        info.setCheckable(true);
        // Read each time node info is built, so it follows the array's current value.
        info.setChecked(checked[0]);
    }
}

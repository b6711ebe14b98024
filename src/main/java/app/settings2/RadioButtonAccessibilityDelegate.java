/*
 * Makes a view announce itself to accessibility services as a radio button with a fixed checked
 * state.
 */
package app.settings2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class RadioButtonAccessibilityDelegate extends View.AccessibilityDelegate {

    public final boolean checked;

    public RadioButtonAccessibilityDelegate(boolean checked) {
        this.checked = checked;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName("android.widget.RadioButton");
        info.setCheckable(true);
        // Fixed at construction; populateLanguages creates new delegates each time it builds the
        // rows.
        info.setChecked(checked);
    }
}

package importexport;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/** Reports the restore sheet's settings row as a switch in the state the shared flag holds. */
public final class ToggleAccessibility extends View.AccessibilityDelegate {
    public final boolean[] checked;

    public ToggleAccessibility(boolean[] checked) {
        this.checked = checked;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        info.setChecked(checked[0]);
    }
}

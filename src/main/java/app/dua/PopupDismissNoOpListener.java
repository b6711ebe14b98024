/*
 * Popup dismiss listener that takes no action when the popup closes.
 */
package app.dua;

import android.widget.PopupWindow;

public final class PopupDismissNoOpListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        // no-op
    }
}

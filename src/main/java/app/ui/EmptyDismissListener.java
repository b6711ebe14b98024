/*
 * Popup dismiss callback that does nothing when the window closes.
 */
package app.ui;

import android.widget.PopupWindow;

public final class EmptyDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}

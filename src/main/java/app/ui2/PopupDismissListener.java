/*
 * A PopupWindow dismiss listener whose callback does nothing when the popup closes.
 */
package app.ui2;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
    }
}

/*
 * Popup dismiss listener with an empty body, so closing the popup triggers nothing.
 */
package app.syvetia;

import android.widget.PopupWindow;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
    }
}

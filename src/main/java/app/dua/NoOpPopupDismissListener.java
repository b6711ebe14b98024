/*
 * Popup dismiss listener that does nothing when the popup closes.
 */
package app.dua;

import android.widget.PopupWindow;

public final class NoOpPopupDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
    }

}

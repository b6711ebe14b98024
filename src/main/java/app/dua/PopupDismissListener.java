package app.dua;

import android.widget.PopupWindow;

/**
 * Popup dismiss listener whose callback does nothing when the popup closes.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {

    }
}

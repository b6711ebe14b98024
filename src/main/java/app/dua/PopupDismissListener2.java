/*
 * Popup dismiss listener that does nothing when the popup closes.
 */
package app.dua;

import android.widget.PopupWindow;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    @Override
    public final void onDismiss() {

    }

}

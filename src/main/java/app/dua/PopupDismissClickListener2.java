/*
 * Click listener that dismisses the given popup window when the view it is attached to is clicked.
 */
package app.dua;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener2 implements android.view.View.OnClickListener {
    public final PopupWindow popup;

    public PopupDismissClickListener2(PopupWindow popupWindow) {
        popup = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }

}

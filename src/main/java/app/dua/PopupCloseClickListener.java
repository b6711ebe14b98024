/*
 * Click handler for a view inside a popup; it closes that popup, which runs the popup's dismiss
 * listener if one is set.
 */
package app.dua;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupCloseClickListener implements View.OnClickListener {
    public final PopupWindow popup;

    public PopupCloseClickListener(PopupWindow p) { this.popup = p; }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

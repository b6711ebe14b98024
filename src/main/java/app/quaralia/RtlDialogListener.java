/*
 * Each time the delete-confirmation dialog is shown, sets its decor view to right-to-left for
 * language types 1, 8 and 9, and to left-to-right for any other type. These are the same types the
 * list rows treat as right-to-left.
 */
package app.quaralia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.settings3.PrayerSettings;

/**
 * Sets the dialog's layout direction from the language type when it is shown.
 */
public final class RtlDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public RtlDialogListener(TasbihListAdapter adapter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Dialog d = dialog;
        // When the dialog has no window there is no decor view, and the direction is left
        // unchanged.
        View v = d.getWindow() != null ? d.getWindow().getDecorView() : null;
        if (v != null) {
            int lang = PrayerSettings.languageType;
            boolean isRtlLang = (lang == 1 || lang == 8 || lang == 9);
            v.setLayoutDirection(isRtlLang
                    ? android.view.View.LAYOUT_DIRECTION_RTL
                    : android.view.View.LAYOUT_DIRECTION_LTR);
        }
    }
}

package app.mirefen.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import app.settings.MirefenSettings;

/**
 * Listener for the single-choice currency picker dialog. Reads the
 * selection from the AlertDialog's ListView, opens the confirm dialog
 * when it differs from the current currency, and dismisses the picker.
 */
public final class CurrencyChangeClickListener implements DialogInterface.OnClickListener {

    public final MirefenCalculation activity;

    public CurrencyChangeClickListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    /**
     * Only shows the confirm dialog when a different currency is checked; the picker is dismissed
     * either way.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selection is taken from the dialog's list, not from "which".
        int selectedPosition = ((AlertDialog) dialog).getListView()
                .getCheckedItemPosition();
        // Compares against the saved static index, not the activity's field. Choosing the current
        // currency again does nothing.
        if (MirefenSettings.currencyIndex != selectedPosition) {
            activity.dialogBuilder = new AlertDialog.Builder(activity);

            activity.dialogBuilder.setTitle(activity.getResources().getString(R.string.strcurrency_change));
            activity.dialogBuilder.setMessage(activity.getResources().getString(R.string.currency_change_alert));
            // The chosen position is captured now, because the picker is dismissed before the user
            // confirms.
            activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.yes), new CurrencyConfirmClickListener(activity, selectedPosition));

            activity.dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new AlertDismissClickListener());

            activity.dialogBuilder.show();
        }
        // Dismisses the picker even while the confirm dialog is open.
        dialog.dismiss();
    }
}

/*
 * Reacts to a choice in the currency list dialog. If the checked row differs from
 * MirefenSettings.currencyIndex, it opens a yes/cancel confirmation whose yes button hands that
 * row to CurrencySelectClickListener. The list dialog is closed in both cases.
 */
package app.mirefen.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import app.settings3.MirefenSettings;

public final class CurrencyChangeClickListener implements DialogInterface.OnClickListener {

    public final MirefenCalculation calculator;

    public CurrencyChangeClickListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast requires the dialog to be an AlertDialog. getCheckedItemPosition reports the
        // row ticked in its list.
        ListView lv = ((AlertDialog) dialog).getListView();
        int position = lv.getCheckedItemPosition();
        // Picking the currency already in use skips the confirmation and only dismisses the list.
        if (MirefenSettings.currencyIndex != position) {
            MirefenCalculation c = calculator;
            // The builder is kept in a calculator field, replacing any earlier one.
            c.messageDialogBuilder = new AlertDialog.Builder(c);
            c.messageDialogBuilder.setTitle(c.getResources().getString(R.string.strcurrency_change));
            c.messageDialogBuilder.setMessage(c.getResources().getString(R.string.currency_change_alert));
            c.messageDialogBuilder.setPositiveButton(c.getResources()
                            .getString(R.string.yes),
                    new CurrencySelectClickListener(c, position));
            c.messageDialogBuilder.setNegativeButton(c.getResources()
                            .getString(R.string.cancel),
                    new DismissDialogClickListener());
            c.messageDialogBuilder.show();
        }
        dialog.dismiss();
    }
}

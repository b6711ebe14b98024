/*
 * Confirms a currency change. The chosen list position is stored and applied to the calculator,
 * the calculator is reset, and then the saved rates are applied again.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

import com.Mirefen.MirefenCalculation;

import app.settings3.MirefenSettings;

public final class CurrencySelectClickListener implements DialogInterface.OnClickListener {

    public final MirefenCalculation calculator;
    public final int position;

    public CurrencySelectClickListener(MirefenCalculation calculator, int position) {
        this.calculator = calculator;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MirefenCalculation c = calculator;
        c.currencyIndex = position;
        // The index is saved as a string under "savecurrencyindex" and copied to the static
        // MirefenSettings.currencyIndex that CurrencyChangeClickListener compares against.
        MirefenSettings.saveString("savecurrencyindex", c.currencyIndex + "");
        MirefenSettings.currencyIndex = c.currencyIndex;
        c.setCurrency(position);
        c.resetAll();
        // Rates come from the static MirefenSettings.priceList and are applied only after resetAll.
        c.applyCurrencyRates(MirefenSettings.priceList);
        dialog.dismiss();
    }
}

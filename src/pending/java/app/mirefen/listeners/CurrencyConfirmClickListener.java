package app.mirefen.listeners;

import android.content.DialogInterface;

import com.Mirefen.MirefenCalculation;

import app.settings.MirefenSettings;

/** Confirm handler for the currency-change flow. Persists the selection and refreshes the calculator. */
public final class CurrencyConfirmClickListener implements DialogInterface.OnClickListener {

    public final MirefenCalculation activity;
    public final int newCurrencyIndex;

    public CurrencyConfirmClickListener(MirefenCalculation activity, int newCurrencyIndex) {
        this.activity = activity;
        this.newCurrencyIndex = newCurrencyIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Updates the activity field, the saved setting and the static copy together, so that
        // CurrencyChangeClickListener's comparison sees the new index.
        activity.currencyIndex = newCurrencyIndex;
        MirefenSettings.putString("savecurrencyindex", activity.currencyIndex + "");
        MirefenSettings.currencyIndex = activity.currencyIndex;
        // The currency is applied before the values are refreshed, so the refreshed values use it.
        activity.applyCurrency(newCurrencyIndex);

        activity.refreshValues();

        // Re-applies the current mirefen string after the refresh.
        activity.applyMirefenString(MirefenSettings.mirefenString);

        dialog.dismiss();
    }
}

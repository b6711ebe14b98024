/*
 * Applies a currency choice. If index is inside the CurrencyArr resource, it saves that entry's
 * code, the index and the rate to the shared settings and reloads prices. It then rebuilds the
 * step form with only a few fields carried over and restarts at step zero.
 */
package zakat.ui;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.v2.PriceFetcher;
import com.Mirefen.v2.ZakatState;
import com.Mirefen.v2.ZakatStepsActivity;

import app.settings3.MirefenSettings;

public final class CurrencySaveRunnable implements Runnable {
    public final ZakatStepsActivity activity;
    public final int index;
    public final String code;

    public CurrencySaveRunnable(ZakatStepsActivity activity, int index, String code) {
        this.activity = activity;
        this.index = index;
        this.code = code;
    }

    @Override
    public final void run() {
        String[] currencies = activity.getResources().getStringArray(R.array.CurrencyArr);
        if (index >= 0 && index < currencies.length) {
            MirefenSettings.getInstance(activity.getApplicationContext());
            String currencyName = currencies[index];
            String currencyCode;
            if (currencyName == null) {
                currencyCode = "INR";
            } else {
                // Entries are split on ':' and the first part is trimmed, so an entry such as "USD
                // : Dollar" is saved as "USD".
                String[] parts = currencyName.split(":");
                currencyCode = (parts.length > 0 ? parts[0] : currencyName).trim();
            }
            MirefenSettings.saveString("savecurrencyindex", "" + index);
            MirefenSettings.saveString("savecurrencyname", currencyCode);
            MirefenSettings.currencyIndex = index;
            MirefenSettings.currencyName = currencyCode;
            double rate = PriceFetcher.getRateFor(currencyCode);
            // A rate of zero or less leaves the previously saved rate unchanged.
            if (rate > 0.0) {
                MirefenSettings.saveString("savecurrencyrates", "" + rate);
            }

            MirefenSettings.loadPrices();
        }

        // Only timestamp, label, valuation mode, mode, the debt flag and the passed code are
        // carried over, and extraIncome is set to 0; every other field keeps the value a new
        // ZakatState starts with.
        ZakatState newForm = new ZakatState();
        newForm.timestamp = activity.form.timestamp;
        newForm.label = activity.form.label;
        newForm.valuationMode = activity.form.valuationMode;
        newForm.extraIncome = 0.0;
        // Valuation mode 2 is not carried over and falls back to 1.
        if (newForm.valuationMode == 2) {
            newForm.valuationMode = 1;
        }

        newForm.mode = activity.form.mode;
        newForm.hasDebt = activity.form.hasDebt;
        newForm.currency = code;
        activity.form = newForm;
        // Rates are reloaded for the new form's currency before rendering, and the step reset
        // makes rendering start from the first step.
        activity.prices = PriceFetcher.loadRates(activity, newForm.currency);
        activity.step = 0;
        activity.renderStep();
    }
}

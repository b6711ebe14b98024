package zakat.ui;

import com.Mirefen.v2.PriceFetcher;
import com.Mirefen.v2.ZakatStepsActivity;

/**
 * When prices arrive, reloads the rates (via {@link PriceFetcher#loadRates}) and
 * re-renders; as a value listener it mirrors its field's value back into the form.
 */
public final class StepsCallback implements PriceFetcher.PriceCallback, ZakatStepsActivity.ValueListener {

    public final ZakatStepsActivity activity;

    public StepsCallback(ZakatStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPricesUpdated(boolean success) {
        // On failure, the current rates and screen are left as they are.
        if (success) {
            // Rates are reloaded for the form's current currency.
            activity.prices = PriceFetcher.loadRates(activity, activity.form.currency);
            activity.renderStep();
        }
    }

    @Override
    public void onValueChanged(double value) {
        activity.form.fees = value;
    }
}

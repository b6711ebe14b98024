package be;

import android.widget.TextView;

/** Finishes an amount text with its currency and shows it. */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /** Appends the currency to the amount already in the builder and sets the label's text. */
    public static void setAmountLabel(TextView label, String currency, StringBuilder amount) {
        amount.append(currency);
        label.setText(amount.toString());
    }

}

/*
 * Repeats the Done-key handling of firstGroupSecondInput whenever that field gains or loses focus,
 * because hasFocus is never read. The parsed value is stored in firstGroupSecondAmount, the field
 * is rewritten with amountFormat, and the sum of the three first-group amounts goes to
 * updateFirstGroupTotal. onInputDone is never called. A zero or empty entry is stored as 0 with a
 * blank field, and any exception is swallowed, so the remaining steps are left undone.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class AmountFocusChangeListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public AmountFocusChangeListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View field, boolean hasFocus) {
        MirefenCalculation calculation = this.calculation;
        try {
            // Zero check: a value such as "0.00" empties the field before the main pass.
            if (!calculation.firstGroupSecondInput.getText().toString().trim().equals("")) {
                calculation.amountText = calculation.firstGroupSecondInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                // Arabic thousands separators and commas are removed, so "1٬000" becomes "1000".
                calculation.amountText = calculation.amountText.replace(",", "");
                BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                double checkAmount = Double.parseDouble(mAmountStrPreFix);
                if (checkAmount == 0) {
                    calculation.firstGroupSecondInput.setText("");
                }
            }
            // The field is reread after the possible clear above.
            calculation.amountText = calculation.firstGroupSecondInput.getText().toString().trim();
            calculation.amountText = calculation.amountText.replaceAll("٬", ",");
            calculation.amountText = calculation.amountText.replace(",", "");
            if (calculation.amountText.equals("")) {
                // Resetting the amount to 0 keeps a stale value out of the total.
                calculation.firstGroupSecondAmount = 0;
                calculation.firstGroupSecondInput.setText("");
            } else {
                BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                calculation.firstGroupSecondAmount = Double.parseDouble(mAmountStrPreFix);
                calculation.firstGroupSecondInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
            }
            // For stored amounts of 50, 20 and 5, the total passed is 75.
            calculation.updateFirstGroupTotal(calculation.firstGroupFirstAmount + calculation.firstGroupSecondAmount + calculation.firstGroupThirdAmount);
            // This is set last, so a failure in any earlier step leaves it untouched.
            calculation.inputChanged = true;
        } catch (Exception ignored) {
        }
    }
}

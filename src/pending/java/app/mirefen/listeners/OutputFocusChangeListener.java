/*
 * Repeats the Done-key handling of firstGroupThirdInput whenever that field gains or loses focus,
 * because hasFocus is never read. The parsed value is stored in firstGroupThirdAmount, the field
 * is rewritten with amountFormat, and the sum of the three first-group amounts goes to
 * updateFirstGroupTotal. onInputDone is never called. A zero or empty entry becomes 0 with a blank
 * field, and any exception is swallowed, so the remaining steps are left undone.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class OutputFocusChangeListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public OutputFocusChangeListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View field, boolean hasFocus) {
        MirefenCalculation calculation = this.calculation;
        try {
            // Zero check: a value such as "0.00" empties the field before the main pass.
            if (!calculation.firstGroupThirdInput.getText().toString().trim().equals("")) {
                calculation.amountText = calculation.firstGroupThirdInput.getText().toString().trim();
                calculation.amountText = calculation.amountText.replaceAll("٬", ",");
                // Commas are removed after Arabic thousands separators become commas, so "9٬000"
                // becomes "9000".
                calculation.amountText = calculation.amountText.replace(",", "");
                BigDecimal d = new BigDecimal(calculation.amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                double checkAmount = Double.parseDouble(mAmountStrPreFix);
                if (checkAmount == 0) {
                    calculation.firstGroupThirdInput.setText("");
                }
            }
            // The field is reread because the zero check may have cleared it.
            calculation.amountText = calculation.firstGroupThirdInput.getText().toString().trim();
            calculation.amountText = calculation.amountText.replaceAll("٬", ",");
            calculation.amountText = calculation.amountText.replace(",", "");
            if (calculation.amountText.equals("")) {
                // Resetting to 0 keeps the old value of this field out of the total.
                calculation.firstGroupThirdAmount = 0;
                calculation.firstGroupThirdInput.setText("");
            } else {
                BigDecimal d = new BigDecimal(calculation
                        .amountText.replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                calculation.firstGroupThirdAmount = Double.parseDouble(mAmountStrPreFix);
                calculation.firstGroupThirdInput.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)));
            }

            // For stored amounts of 10, 20 and 30, the total passed is 60.
            calculation.updateFirstGroupTotal(calculation.firstGroupFirstAmount + calculation.firstGroupSecondAmount + calculation.firstGroupThirdAmount);
            // This is set last, so a failure in any earlier step leaves it untouched.
            calculation.inputChanged = true;
        } catch (Exception ignored) {
        }
    }
}

/*
 * Runs each time the rental income field gains or loses focus, because hasFocus is never checked,
 * and updates the shared MirefenCalculation. The text is parsed through parseAmount and BigDecimal
 * into rentalIncome, reformatted with amountFormat, and the property total is redrawn from the
 * three stored parts.
 */
package zakaahcalc;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Focus handler for the rental income field: stores rentalIncome, reformats the field and
 * refreshes the property total.
 */
public final class RentalIncomeFocusListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public RentalIncomeFocusListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MirefenCalculation c = calculator;
        try {
            if (!c.rentalIncomeInput.getText().toString().trim().equals("")) {
                c.silverValueText = MirefenCalculation.parseAmount(c.rentalIncomeInput.getText().toString().trim());
                // If the amount parses to zero, for example "0" or "0.00", the field is emptied
                // before the second read below.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("\u066b", ".")).toString()) == 0) {
                    c.rentalIncomeInput.setText("");
                }
            }
            c.silverValueText = MirefenCalculation.parseAmount(c.rentalIncomeInput.getText().toString().trim());
            if (c.silverValueText.equals("")) {
                c.rentalIncome = 0.0;
                c.rentalIncomeInput.setText("");
            } else {
                String amount = new BigDecimal(c.silverValueText.replace("\u066b", ".")).toString();
                c.rentalIncome = Double.parseDouble(amount);
                c.rentalIncomeInput.setText(c.amountFormat.format(Double.parseDouble(amount)));
            }
            c.showPropertyTotal(c.rentalIncome + c.propertyValue + c.landValue);
            c.calculated = true;
        } catch (Exception e) {
            // On failure rentalIncome falls back to zero, the total is still redrawn, and
            // calculated keeps its previous value.
            c.rentalIncome = 0.0;
            c.rentalIncomeInput.setText("");
            c.showPropertyTotal(c.rentalIncome + c.propertyValue + c.landValue);
        }
    }
}

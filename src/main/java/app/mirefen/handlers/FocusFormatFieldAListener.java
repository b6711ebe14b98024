/*
 * Runs the cash-in-hand field's parse-and-format pass on every focus change. The text becomes
 * cashInHand, the field is rewritten through amountFormat, and the cash total is redrawn as
 * cashInHand plus cashInBank. It does the same work as the Done handler for this field, minus
 * hiding the keyboard.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the "Cash in hand" field on focus loss and updates the cash total.
 */
public final class FocusFormatFieldAListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusFormatFieldAListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFirstFocus) {
        MirefenCalculation c = calculator;
        try {
            if (!c.cashInHandInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.cashInHandInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // "٫" becomes ".", so "250٫75" parses as 250.75. Text that
                // BigDecimal rejects is cleared and counted as 0, like an empty field.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                    c.cashInHandInput.setText("");
                }
            }

            // The second read reflects any clearing done by the zero check, sending a blanked
            // field to 0.0.
            c.silverValueText = c.cashInHandInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.cashInHand = 0.0;
                c.cashInHandInput.setText("");
            } else {
                c.cashInHand = Double.parseDouble(
                        new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                c.cashInHandInput.setText(c.amountFormat.format(c.cashInHand));
            }

            // With cashInHand 250.75 and cashInBank 900.5, showCashTotal receives 1151.25.
            c.showCashTotal(c.cashInHand + c.cashInBank);
            c.calculated = true;
        } catch (Exception e) {
            c.cashInHand = 0.0;
            c.cashInHandInput.setText("");
            c.showCashTotal(c.cashInHand + c.cashInBank);
        }
    }
}

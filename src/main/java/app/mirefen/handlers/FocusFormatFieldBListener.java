/*
 * Runs the cash-in-bank field's parse-and-format pass on every focus change. The text becomes
 * cashInBank, the field is rewritten through amountFormat, and the cash total is redrawn as
 * cashInHand plus cashInBank, with cashInHand as the hand listeners last left it. It does not hide
 * the keyboard.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the "Cash in bank" field on focus loss and updates the cash total.
 */
public final class FocusFormatFieldBListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusFormatFieldBListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFirstFocus) {
        MirefenCalculation c = calculator;
        try {
            if (!c.cashInBankInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.cashInBankInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // "٫" becomes ".", so "900٫5" parses as 900.5. Text that
                // BigDecimal rejects is cleared and counted as 0, like an empty field.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                    c.cashInBankInput.setText("");
                }
            }

            // The field is re-read after the zero check, so a field it just cleared stores 0.0.
            c.silverValueText = c.cashInBankInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.cashInBank = 0.0;
                c.cashInBankInput.setText("");
            } else {
                double dvalue = Double.parseDouble(
                        new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                c.cashInBank = dvalue;
                c.cashInBankInput.setText(c.amountFormat.format(dvalue));
            }

            // With cashInHand 250.75 and cashInBank 900.5, the cash total shows 1151.25.
            c.showCashTotal(c.cashInHand + c.cashInBank);
            c.calculated = true;
        } catch (Exception e) {
            c.cashInBank = 0.0;
            c.cashInBankInput.setText("");
            c.showCashTotal(c.cashInHand + c.cashInBank);
        }
    }
}

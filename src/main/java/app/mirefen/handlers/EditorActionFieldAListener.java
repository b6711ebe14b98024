/*
 * Handles the Done key on the calculator's cash-in-hand field. It parses the text into cashInHand,
 * rewrites the field through amountFormat, and redraws the cash total as cashInHand plus
 * cashInBank. All state lives on the shared MirefenCalculation, and silverValueText there is a
 * scratch string that every sibling listener also overwrites.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the "Cash in hand" field on IME done and updates the cash total.
 */
public final class EditorActionFieldAListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionFieldAListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other action ids skip all work and return false, so the event is not consumed here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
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

                // The field is read again because the zero check above may have blanked it, which
                // sends it down the empty branch to 0.0.
                c.silverValueText = c.cashInHandInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.cashInHand = 0.0;
                    c.cashInHandInput.setText("");
                } else {
                    double dvalue = Double.parseDouble(
                            new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                    c.cashInHand = dvalue;
                    c.cashInHandInput.setText(c.amountFormat.format(dvalue));
                }

                // cashInBank holds whatever the bank listeners last stored, so this total pairs
                // the fresh hand value with that one, e.g. 250.75 plus 900.5 gives 1151.25.
                c.showCashTotal(c.cashInHand + c.cashInBank);
                c.hideKeyboard();
                c.calculated = true;
                return true;
            } catch (Exception e) {
                c.cashInHand = 0.0;
                c.cashInHandInput.setText("");
                c.showCashTotal(c.cashInHand + c.cashInBank);
            }
        }
        return false;
    }
}

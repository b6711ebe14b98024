/*
 * Handles the Done key on the business field. The parsed text becomes businessPayable, the field
 * is redrawn through amountFormat, and the liabilities total is shown as businessPayable plus
 * debtPayable plus otherPayablesValue. The other two terms are read from the calculator as other
 * code left them, and silverValueText is shared scratch overwritten here.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the business field on IME done and updates the liabilities total.
 */
public final class EditorActionGroupThreeListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionGroupThreeListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is handled; anything else returns false without reading the field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            MirefenCalculation c = calculator;
            try {
                if (!c.businessInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.businessInput.getText().toString().trim();
                    c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                    // "٫" becomes ".", so "120٫5" parses as 120.5. Text that
                    // BigDecimal rejects is cleared and counted as 0, like an empty field.
                    if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                        c.businessInput.setText("");
                    }
                }

                // The field is re-read after the zero check, since that step may have emptied it
                // and empty must yield 0.0.
                c.silverValueText = c.businessInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.businessPayable = 0.0;
                    c.businessInput.setText("");
                } else {
                    double dvalue = Double.parseDouble(
                            new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                    c.businessPayable = dvalue;
                    c.businessInput.setText(c.amountFormat.format(dvalue));
                }

                // With businessPayable 120.5, debtPayable 30 and otherPayablesValue 0, the label
                // receives 150.5.
                c.showLiabilitiesTotal(c.businessPayable + c.debtPayable + c.otherPayablesValue);
                c.hideKeyboard();
                c.calculated = true;
                return true;
            } catch (Exception e) {
                c.businessPayable = 0.0;
                c.businessInput.setText("");
                c.showLiabilitiesTotal(c.businessPayable + c.debtPayable + c.otherPayablesValue);
            }
        }
        return false;
    }
}

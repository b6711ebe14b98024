/*
 * Handles the Done key on the sheep field. The parsed text becomes sheepCount, the field is
 * rewritten through amountFormat, and the animals total is redrawn as sheepCount plus cattleCount
 * plus camelCount. It reads the cattle and camel counts as their listeners left them and
 * overwrites the shared scratch silverValueText.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the sheep field on IME done and updates the animals total.
 */
public final class EditorActionTotalListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionTotalListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Non-Done actions return false and change nothing.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            MirefenCalculation c = calculator;
            try {
                if (!c.sheepInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.sheepInput.getText().toString().trim();
                    c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                    // "٫" becomes ".", so "7٫5" parses as 7.5. Text that
                    // BigDecimal rejects is cleared and counted as 0, like an empty field.
                    if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                        c.sheepInput.setText("");
                    }
                }

                // The field is read again after the zero check so that a cleared field takes the
                // empty branch and stores 0.0.
                c.silverValueText = c.sheepInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.sheepCount = 0.0;
                    c.sheepInput.setText("");
                } else {
                    double dvalue = Double.parseDouble(
                            new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                    c.sheepCount = dvalue;
                    c.sheepInput.setText(c.amountFormat.format(dvalue));
                }

                // With sheepCount 7.5, cattleCount 6.5 and camelCount 2.5, showAnimalsTotal
                // receives 16.5.
                c.showAnimalsTotal(c.sheepCount + c.cattleCount + c.camelCount);
                c.hideKeyboard();
                c.calculated = true;
                return true;
            } catch (Exception e) {
                c.sheepCount = 0.0;
                c.sheepInput.setText("");
                c.showAnimalsTotal(c.sheepCount + c.cattleCount + c.camelCount);
            }
        }
        return false;
    }
}

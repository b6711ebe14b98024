/*
 * Handles the Done key on the cattle field. The parsed text becomes cattleCount, the field is
 * rewritten through amountFormat, and the animals total is redrawn as sheepCount plus cattleCount
 * plus camelCount. The sheep and camel terms are whatever their own listeners last stored, and
 * silverValueText is scratch shared with them.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the cattle field on IME done and updates the animals total.
 */
public final class EditorActionGroupTwoListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionGroupTwoListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Non-Done actions return false and leave the field and cattleCount untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            MirefenCalculation c = calculator;
            try {
                if (!c.cattleInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.cattleInput.getText().toString().trim();
                    c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                    // "٫" becomes ".", so "6٫5" parses as 6.5. Text that
                    // BigDecimal rejects is cleared and counted as 0, like an empty field.
                    if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                        c.cattleInput.setText("");
                    }
                }

                // The second read sees the field after any zero-clearing above, so a blanked field
                // stores 0.0.
                c.silverValueText = c.cattleInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.cattleCount = 0.0;
                    c.cattleInput.setText("");
                } else {
                    double dvalue = Double.parseDouble(
                            new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                    c.cattleCount = dvalue;
                    c.cattleInput.setText(c.amountFormat.format(dvalue));
                }

                // With sheepCount 7.5, cattleCount 6.5 and camelCount 0, showAnimalsTotal receives
                // 14.0.
                c.showAnimalsTotal(c.sheepCount + c.cattleCount + c.camelCount);
                c.hideKeyboard();
                c.calculated = true;
                return true;
            } catch (Exception e) {
                c.cattleCount = 0.0;
                c.cattleInput.setText("");
                c.showAnimalsTotal(c.sheepCount + c.cattleCount + c.camelCount);
            }
        }
        return false;
    }
}

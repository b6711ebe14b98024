/*
 * Handles the Done key on the nisaab threshold field. The parsed text is stored in nisaabThreshold
 * and the field is rewritten through amountFormat. Unlike its sibling listeners it redraws no
 * total, and it still overwrites the shared scratch silverValueText on the calculator.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the nisaab threshold field on IME done.
 */
public final class EditorActionNoTotalListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionNoTotalListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other action ids return false without reading the field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            MirefenCalculation c = calculator;
            try {
                if (!c.nisaabInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.nisaabInput.getText().toString().trim();
                    c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                    // "٫" becomes ".", so "85٫5" parses as 85.5. Text that
                    // BigDecimal rejects is cleared and counted as 0, like an empty field.
                    if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                        c.nisaabInput.setText("");
                    }
                }

                // The field is re-read because the zero check may have blanked it; empty then
                // gives 0.0.
                c.silverValueText = c.nisaabInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.nisaabThreshold = 0.0;
                    c.nisaabInput.setText("");
                } else {
                    double dvalue = Double.parseDouble(
                            new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                    c.nisaabThreshold = dvalue;
                    c.nisaabInput.setText(c.amountFormat.format(dvalue));
                }
                // No label depends on nisaabThreshold here, so success only stores, formats, hides
                // the keyboard and sets calculated.
                c.hideKeyboard();
                c.calculated = true;
                return true;
            } catch (Exception e) {
                c.nisaabThreshold = 0.0;
                c.nisaabInput.setText("");
            }
        }
        return false;
    }
}

/*
 * Handles the Done key on the gold weight field. The trimmed text goes through
 * MirefenCalculation.parseAmount and then BigDecimal. Empty or zero input clears goldPriceInput
 * and passes "0" to updateGoldValues, and any other number is passed on as its BigDecimal string.
 * The keyboard is hidden and calculated is set only when no step throws.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class AmountEditorActionListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public AmountEditorActionListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {

                c.silverValueText = c.goldWeightInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // Replacing the Arabic decimal separator lets BigDecimal read "2٫5" as 2.5. Text
                // it still cannot read throws and lands in the catch.
                String cmp = c.silverValueText.equals("") ? "" : new BigDecimal(c.silverValueText.replace("٫", "."))
                        .toString();
                if (c.silverValueText.equals("")) {
                    c.goldPriceInput.setText("");
                    c.updateGoldValues("0");
                } else if (Double.parseDouble(cmp) == 0) {
                    c.goldPriceInput.setText("");
                    c.updateGoldValues("0");
                } else {

                    c.updateGoldValues(cmp);
                }
                c.hideKeyboard();

                c.calculated = true;
                // Returning true consumes the Done action; a failure or any other action falls
                // through to return false.
                return true;
            } catch (Exception e) {
                c.goldPriceInput.setText("");
                c.updateGoldValues("0");
            }
        }
        return false;
    }
}

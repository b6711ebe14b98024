/*
 * Acts only on the Done action and writes straight into the shared MirefenCalculation. The typed
 * text goes through parseAmount and BigDecimal into landValue, the field is rewritten with
 * amountFormat, and the property total is redrawn from rentalIncome, propertyValue and landValue.
 */
package zakaahcalc;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Handles the Done key on the land field: stores landValue, reformats the field and refreshes the
 * property total.
 */
public final class LandEditorListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public LandEditorListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for any other action leaves it to the default editor handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        MirefenCalculation c = calculator;
        try {
            if (!c.landInput.getText().toString().trim().equals("")) {
                c.silverValueText = MirefenCalculation.parseAmount(c.landInput.getText().toString().trim());
                // A value that parses to zero, such as "0.00", empties the field, so the second
                // read below starts from blank text.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("\u066b", ".")).toString()) == 0) {
                    c.landInput.setText("");
                }
            }
            c.silverValueText = MirefenCalculation.parseAmount(c.landInput.getText().toString().trim());
            if (c.silverValueText.equals("")) {
                c.landValue = 0.0;
                c.landInput.setText("");
            } else {
                String amount = new BigDecimal(c.silverValueText.replace("\u066b", ".")).toString();
                c.landValue = Double.parseDouble(amount);
                c.landInput.setText(c.amountFormat.format(Double.parseDouble(amount)));
            }
            c.showPropertyTotal(c.rentalIncome + c.propertyValue + c.landValue);
            c.hideKeyboard();
            c.calculated = true;
            // Only a successful pass hides the keyboard, sets calculated and consumes the action.
            return true;
        } catch (Exception e) {
            // Any exception, for example BigDecimal rejecting the text, zeroes landValue and
            // empties the field. The total is still redrawn, and false is returned.
            c.landValue = 0.0;
            c.landInput.setText("");
            c.showPropertyTotal(c.rentalIncome + c.propertyValue + c.landValue);
            return false;
        }
    }
}

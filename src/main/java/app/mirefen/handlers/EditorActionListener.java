/*
 * Handles the Done key on the silver weight field. The trimmed text passes through parseAmount and
 * BigDecimal. An empty or zero value clears silverPriceInput and sends "0" to updateSilverValues,
 * while any other number is sent as its BigDecimal string. On success the keyboard is hidden and
 * calculated becomes true.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionListener(MirefenCalculation Calculator) {
        this.calculator = Calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {

                c.silverValueText = c.silverWeightInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // The Arabic decimal separator is swapped for a dot, so "3٫75" is read as 3.75.
                // Unreadable text throws here.
                String cmp = c.silverValueText.equals("") ? "" : new BigDecimal(c.silverValueText.replace("٫", "."))
                        .toString();
                if (c.silverValueText.equals("")) {
                    c.silverPriceInput.setText("");
                    c.updateSilverValues("0");
                } else if (Double.parseDouble(cmp) == 0) {
                    c.silverPriceInput.setText("");
                    c.updateSilverValues("0");
                } else {
                    c.updateSilverValues(cmp);
                }
                c.hideKeyboard();

                c.calculated = true;
                return true;
            } catch (Exception e) {
                // After a parse failure the price field is cleared and "0" is passed on.
                // calculated is left unchanged, and the method returns false.
                c.silverPriceInput.setText("");
                c.updateSilverValues("0");
            }
        }
        return false;
    }
}

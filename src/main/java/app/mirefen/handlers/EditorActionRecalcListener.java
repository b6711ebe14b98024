/*
 * Handles the Done key on the irrigation produce field. A zero entry is cleared first. The field
 * is then read again, so an empty field sets irrigationProduce to 0.0 and any other number is
 * stored and shown back through amountFormat. Finally the agricultural total is redrawn from
 * rainProduce, irrigationProduce and bothProduce, and the keyboard is hidden.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class EditorActionRecalcListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionRecalcListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // This first pass turns any value equal to zero, such as "0" or "0٫00", into an
                // empty field, so the second read below takes the empty branch.
                if (!c.irrigationInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.irrigationInput.getText().toString()
                            .trim();
                    c.silverValueText = MirefenCalculation
                            .parseAmount(c.silverValueText);
                    double test = Double
                            .parseDouble(new BigDecimal(c.silverValueText.replace(
                                    "٫", ".")).toString());
                    if (test == 0) {
                        c.irrigationInput.setText("");
                    }
                }
                c.silverValueText = c.irrigationInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.irrigationProduce = 0.0;
                    c.irrigationInput.setText("");
                } else {
                    String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                            .toString();
                    // The value is kept as a double for the total, and the field is rewritten in
                    // amountFormat's layout.
                    c.irrigationProduce = Double.parseDouble(tem);
                    c.irrigationInput.setText(c.amountFormat.format(Double
                            .parseDouble(tem)));
                }
                // For example, rainProduce 10, bothProduce 5 and an entry of 20 show a total of
                // 35.
                c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                        + c.bothProduce);
                c.hideKeyboard();

                c.calculated = true;
                return true;
            } catch (Exception e) {
                // Unreadable text is dropped and counted as 0.0. The total is shown without it,
                // and the method returns false with calculated untouched.
                c.irrigationProduce = 0.0;
                c.irrigationInput.setText("");
                c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                        + c.bothProduce);
            }
        }
        return false;
    }
}

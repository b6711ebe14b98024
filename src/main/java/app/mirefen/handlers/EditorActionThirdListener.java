/*
 * Handles the Done key on the field for produce stored in bothProduce. A zero entry is blanked
 * first. The re-read then either sets bothProduce to 0.0 for an empty field or stores the parsed
 * number and rewrites the field through amountFormat. The agricultural total is redrawn from the
 * three produce values, and the keyboard is hidden.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class EditorActionThirdListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public EditorActionThirdListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // Any entry equal to zero, such as "0٫0", is emptied here, so the later read
                // treats it as no entry.
                if (!c.bothInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.bothInput.getText().toString().trim();
                    c.silverValueText = MirefenCalculation
                            .parseAmount(c.silverValueText);
                    double test = Double
                            .parseDouble(new BigDecimal(c.silverValueText.replace(
                                    "٫", ".")).toString());
                    if (test == 0) {
                        c.bothInput.setText("");
                    }
                }
                c.silverValueText = c.bothInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.bothProduce = 0.0;
                    c.bothInput.setText("");
                } else {
                    String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                            .toString();
                    // The parsed double feeds the total, and the field shows the same number in
                    // amountFormat's layout.
                    c.bothProduce = Double.parseDouble(tem);
                    c.bothInput
                            .setText(c.amountFormat.format(Double.parseDouble(tem)));
                }
                // For example, rain 4, irrigation 6 and an entry of 10 give a shown total of 20.
                c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                        + c.bothProduce);
                c.hideKeyboard();

                c.calculated = true;
                return true;
            } catch (Exception e) {
                // On unreadable text this value becomes 0.0 and the field is cleared. The total is
                // shown with the other two values only, and the method returns false.
                c.bothProduce = 0.0;
                c.bothInput.setText("");
                c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                        + c.bothProduce);
            }
        }
        return false;
    }
}

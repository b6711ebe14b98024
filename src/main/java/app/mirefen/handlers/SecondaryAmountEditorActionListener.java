/*
 * Handles the Done key on the rain produce field. A zero entry is cleared. The re-read then sets
 * rainProduce to 0.0 for an empty field, or to the parsed number, which is shown back through
 * amountFormat. The agricultural total is redrawn from rainProduce, irrigationProduce and
 * bothProduce, and on success the keyboard is hidden and calculated is set.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class SecondaryAmountEditorActionListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation calculator;

    public SecondaryAmountEditorActionListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MirefenCalculation c = calculator;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // Values equal to zero are blanked first so that the second read stores 0.0 and
                // leaves the field empty.
                if (!c.rainInput.getText().toString().trim().equals("")) {
                    c.silverValueText = c.rainInput.getText().toString().trim();

                    c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                    double test = Double
                            .parseDouble(new BigDecimal(c.silverValueText.replace(
                                    "٫", ".")).toString());
                    if (test == 0) {
                        c.rainInput.setText("");
                    }
                }
                c.silverValueText = c.rainInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                if (c.silverValueText.equals("")) {
                    c.rainProduce = 0.0;
                    c.rainInput.setText("");
                } else {
                    String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                            .toString();
                    // The double feeds the total, and the field shows the same number in
                    // amountFormat's layout.
                    c.rainProduce = Double.parseDouble(tem);
                    c.rainInput
                            .setText(c.amountFormat.format(Double.parseDouble(tem)));
                }
                // For example, rain 15, irrigation 5 and both 0 show a total of 20.
                c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                        + c.bothProduce);
                c.hideKeyboard();

                c.calculated = true;
                return true;
            } catch (Exception e) {
                // Unreadable text becomes 0.0 with an empty field, the total is redrawn, and the
                // method returns false.
                c.rainProduce = 0.0;
                c.rainInput.setText("");
                c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                        + c.bothProduce);
            }
        }
        return false;
    }
}

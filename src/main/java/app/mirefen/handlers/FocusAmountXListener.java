/*
 * Re-reads the land field whenever it gains or loses focus, since hasFocus is not checked. A zero
 * entry is blanked. An empty field sets landValue to 0.0, and any other number is stored and
 * rewritten through amountFormat. The property total is then redrawn. Unlike the Done-key
 * handlers, it neither hides the keyboard nor reports handling.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FocusAmountXListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusAmountXListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MirefenCalculation c = calculator;
        try {
            // An entry equal to zero, such as "0٫00", is cleared here so that the later read
            // treats it as empty.
            if (!c.landInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.landInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                double test = Double.parseDouble(new BigDecimal(c.silverValueText
                        .replace("٫", ".")).toString());
                if (test == 0) {
                    c.landInput.setText("");
                }
            }
            c.silverValueText = c.landInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.landValue = 0.0;
                c.landInput.setText("");
            } else {
                String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                        .toString();
                c.landValue = Double.parseDouble(tem);
                c.landInput.setText(c.amountFormat.format(Double.parseDouble(tem)));
            }
            // The total adds rentalIncome, propertyValue and landValue. For example, 100, 0 and 50
            // show 150.
            c.showPropertyTotal(c.rentalIncome + c.propertyValue + c.landValue);

            c.calculated = true;
        } catch (Exception e) {
            // Unreadable text is counted as 0.0 and removed, and calculated is not set.
            c.landValue = 0.0;
            c.landInput.setText("");
            c.showPropertyTotal(c.rentalIncome + c.propertyValue + c.landValue);
        }
    }
}

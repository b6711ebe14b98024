/*
 * Runs the sheep field's parse-and-format pass on every focus change. The text becomes sheepCount,
 * the field is rewritten through amountFormat, and the animals total is redrawn from sheepCount,
 * cattleCount and camelCount. It shares the counts and the scratch silverValueText with the cattle
 * and camel listeners and never hides the keyboard.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the sheep field on focus loss and updates the animals total.
 */
public final class FocusFormatGroupTwoListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusFormatGroupTwoListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFirstFocus) {
        MirefenCalculation c = calculator;
        try {
            if (!c.sheepInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.sheepInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // "٫" becomes ".", so "4٫5" parses as 4.5. Text that
                // BigDecimal rejects is cleared and counted as 0, like an empty field.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                    c.sheepInput.setText("");
                }
            }

            // The second read sees the field after any zero-clearing, so a blanked field stores
            // 0.0.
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

            // With sheepCount 4.5, cattleCount 6.5 and camelCount 2.5, showAnimalsTotal receives
            // 13.5.
            c.showAnimalsTotal(c.sheepCount + c.cattleCount + c.camelCount);
            c.calculated = true;
        } catch (Exception e) {
            c.sheepCount = 0.0;
            c.sheepInput.setText("");
            c.showAnimalsTotal(c.sheepCount + c.cattleCount + c.camelCount);
        }
    }
}

/*
 * Runs the "both" produce field's parse-and-format pass on every focus change. The text becomes
 * bothProduce, the field is rewritten through amountFormat, and the agricultural total is redrawn
 * as rainProduce plus irrigationProduce plus bothProduce. The rain and irrigation values are
 * whatever their own handlers last stored, and silverValueText is shared scratch.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the "both" produce field on focus loss and updates the agricultural total.
 */
public final class FocusFormatTotalListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusFormatTotalListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onFocusChange(View v, boolean hasFirstFocus) {
        MirefenCalculation c = calculator;
        try {
            if (!c.bothInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.bothInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // The Arabic decimal separator becomes ".", so "12٫5" parses as 12.5. Text that
                // BigDecimal rejects is cleared and counted as 0, like an empty field.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replace("٫", ".")).toString()) == 0) {
                    c.bothInput.setText("");
                }
            }

            // Read again after the zero check, since a field it cleared must take the empty branch
            // and store 0.0.
            c.silverValueText = c.bothInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.bothProduce = 0.0;
                c.bothInput.setText("");
            } else {
                double dvalue = Double.parseDouble(
                        new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                c.bothProduce = dvalue;
                c.bothInput.setText(c.amountFormat.format(dvalue));
            }

            // With rainProduce 10, irrigationProduce 5 and bothProduce 12.5, showAgriculturalTotal
            // receives 27.5.
            c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce + c.bothProduce);
            c.calculated = true;
        } catch (Exception e) {
            c.bothProduce = 0.0;
            c.bothInput.setText("");
            c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce + c.bothProduce);
        }
    }
}

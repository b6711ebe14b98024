/*
 * Re-reads the rain produce field on every focus change, because hasFocus is ignored. A zero value
 * is blanked first. Then an empty field sets rainProduce to 0.0, or a number is stored and
 * rewritten through amountFormat. The agricultural total is redrawn from the three produce values.
 * It does not hide the keyboard.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FocusRecalcSecondaryListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusRecalcSecondaryListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MirefenCalculation c = calculator;
        try {
            // An entry equal to zero is cleared here, so "0٫0" ends up empty and contributes 0.0.
            if (!c.rainInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.rainInput.getText().toString().trim();

                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                double test = Double.parseDouble(new BigDecimal(c.silverValueText
                        .replace("٫", ".")).toString());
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
                // The parsed double is kept for the total, and the field shows the formatted
                // number.
                c.rainProduce = Double.parseDouble(tem);
                c.rainInput
                        .setText(c.amountFormat.format(Double.parseDouble(tem)));
            }
            // For example, rain 12 with irrigation 8 and both 0 shows 20.
            c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                    + c.bothProduce);

            // Skipped on any exception.
            c.calculated = true;
        } catch (Exception e) {
            // Unreadable rain text is treated as 0.0 and cleared before the total is redrawn.
            c.rainProduce = 0.0;
            c.rainInput.setText("");
            c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                    + c.bothProduce);
        }
    }
}

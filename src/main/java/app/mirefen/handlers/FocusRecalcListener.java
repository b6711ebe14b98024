/*
 * Re-reads the irrigation produce field on every focus change, whether focus is gained or lost. A
 * zero entry is blanked. The field is then read again to set irrigationProduce to 0.0 when empty,
 * or to the parsed number, shown back through amountFormat. Afterwards the agricultural total is
 * redrawn from rainProduce, irrigationProduce and bothProduce.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FocusRecalcListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusRecalcListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MirefenCalculation c = calculator;
        try {
            // Any value equal to zero is cleared first, so the second read takes the empty branch
            // and stores 0.0.
            if (!c.irrigationInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.irrigationInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                double test = Double.parseDouble(new BigDecimal(c.silverValueText
                        .replace("٫", ".")).toString());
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
                c.irrigationProduce = Double.parseDouble(tem);
                // The field is rewritten in amountFormat's layout. Because this runs on focus
                // change, leaving the field normalises what the user typed.
                c.irrigationInput.setText(c.amountFormat.format(Double
                        .parseDouble(tem)));
            }
            // For example, rain 3, irrigation 7 and both 0 show a total of 10.
            c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                    + c.bothProduce);

            c.calculated = true;
        } catch (Exception e) {
            // Text that cannot be parsed is replaced by 0.0 and an empty field, and the total is
            // redrawn without it.
            c.irrigationProduce = 0.0;
            c.irrigationInput.setText("");
            c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                    + c.bothProduce);
        }
    }
}

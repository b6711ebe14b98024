package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Focus handler for irrigationInput; hasFocus is ignored, so it runs on gain and loss alike.
 */
public final class FocusRecalcListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusRecalcListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MirefenCalculation c = calculator;
        try {
            // A zero amount clears the field, so the re-read below stores irrigationProduce as 0.
            if (!c.irrigationInput.getText().toString().trim().equals("")) {
                c.silverValue = c.irrigationInput.getText().toString().trim();
                c.silverValue = MirefenCalculation.parseAmount(c.silverValue);
                double test = Double.parseDouble(new BigDecimal(c.silverValue
                        .replace("٫", ".")).toString());
                if (test == 0) {
                    c.irrigationInput.setText("");
                }
            }
            c.silverValue = c.irrigationInput.getText().toString().trim();
            c.silverValue = MirefenCalculation.parseAmount(c.silverValue);
            if (c.silverValue.equals("")) {
                c.irrigationProduce = 0;
                c.irrigationInput.setText("");
            } else {
                String tem = new BigDecimal(c.silverValue.replace("٫", "."))
                        .toString();
                c.irrigationProduce = Double.parseDouble(tem);
                // Formatter output written here is parsed again through parseAmount on the next
                // event.
                c.irrigationInput.setText(c.formatter.format(Double
                        .parseDouble(tem)));
            }
            // Example: rain 5, irrigation 15 and both 0 show 20.
            c.showAgriculturalTotal(c.rainProduce + c.irrigationProduce
                    + c.bothProduce);

            c.calculated = true;
        } catch (Exception e) {
        }
    }
}

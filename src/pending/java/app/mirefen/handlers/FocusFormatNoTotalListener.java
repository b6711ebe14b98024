package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Formats the nisaab threshold field on focus loss.
 */
public final class FocusFormatNoTotalListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusFormatNoTotalListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    /**
     * Runs on both focus gain and loss. Unlike the other focus handlers, it refreshes no total and
     * leaves calculated unchanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFirstFocus) {
        MirefenCalculation c = calculator;
        try {
            // Zero text such as "0.00" is cleared first, so the pass below stores 0.
            if (!c.nisaabInput.getText().toString().trim().equals("")) {
                c.silverValue = c.nisaabInput.getText().toString().trim();
                c.silverValue = MirefenCalculation.parseAmount(c.silverValue);
                // replaceAll with this one literal character has the same effect as replace,
                // turning "85٫5" into "85.5".
                if (Double.parseDouble(new BigDecimal(c.silverValue.replaceAll("٫", ".")).toString()) == 0) {
                    c.nisaabInput.setText("");
                }
            }

            c.silverValue = c.nisaabInput.getText().toString().trim();
            c.silverValue = MirefenCalculation.parseAmount(c.silverValue);
            if (c.silverValue.equals("")) {
                c.nisaabThreshold = 0;
                c.nisaabInput.setText("");
            } else {
                double dvalue = Double.parseDouble(
                        new BigDecimal(c.silverValue.replace("٫", ".")).toString());
                c.nisaabThreshold = dvalue;
                c.nisaabInput.setText(c.numberFormat.format(dvalue));
            }
        } catch (Exception e) {
            // ignore
        }
    }
}

/*
 * Runs the nisaab threshold field's parse-and-format pass on every focus change. It stores the
 * parsed value in nisaabThreshold and rewrites the field through amountFormat. It redraws no
 * total, and unlike the other focus handlers it never sets calculated.
 */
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

    @Override
    public void onFocusChange(View v, boolean hasFirstFocus) {
        MirefenCalculation c = calculator;
        try {
            if (!c.nisaabInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.nisaabInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                // replaceAll treats "٫" as a regex that matches only that character, so this
                // behaves like the replace used below. Text that BigDecimal rejects throws here
                // and lands in the catch.
                if (Double.parseDouble(new BigDecimal(c.silverValueText.replaceAll("٫", ".")).toString()) == 0) {
                    c.nisaabInput.setText("");
                }
            }

            // The field is re-read because the zero check may have blanked it; empty stores 0.0.
            c.silverValueText = c.nisaabInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.nisaabThreshold = 0.0;
                c.nisaabInput.setText("");
            } else {
                double dvalue = Double.parseDouble(
                        new BigDecimal(c.silverValueText.replace("٫", ".")).toString());
                c.nisaabThreshold = dvalue;
                // For example, 85٫5 is stored as 85.5 and the field then shows that value as
                // amountFormat renders it.
                c.nisaabInput.setText(c.amountFormat.format(dvalue));
            }
        } catch (Exception e) {
            c.nisaabThreshold = 0.0;
            c.nisaabInput.setText("");
        }
    }
}

/*
 * Re-reads the gold price field on every focus change, whether focus is gained or lost. An entry
 * equal to zero is blanked. An empty field then puts the R.string.zakkahDefalut text plus
 * currencyName on goldTotalLabel, and a number is shown there through amountFormat and rewritten
 * into the field. Afterwards updateGoldValues is called with "0".
 */
package app.mirefen.handlers;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FocusZakkahListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusZakkahListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MirefenCalculation c = calculator;
        try {
            // The zero check clears values such as "0" or "0٫00" so that the next read treats them
            // as no entry.
            if (!c.goldPriceInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.goldPriceInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                double test = Double.parseDouble(new BigDecimal(c.silverValueText
                        .replace("٫", ".")).toString());
                if (test == 0) {
                    c.goldPriceInput.setText("");
                }
            }

            c.silverValueText = c.goldPriceInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.goldTotalLabel.setText(c.getString(R.string.zakkahDefalut)
                        + " " + c.currencyName);
                c.goldPriceInput.setText("");
            } else {
                // If parseAmount yields "40٫25", BigDecimal reads "40.25", and the label shows it
                // formatted followed by a space and currencyName.
                String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                        .toString();

                c.goldTotalLabel.setText(c.amountFormat.format(Double
                        .parseDouble(tem))
                        + " " + c.currencyName);
                c.goldPriceInput.setText(c.amountFormat.format(Double
                        .parseDouble(tem)));
            }
            // The entered price is not passed here; updateGoldValues receives "0" on every path in
            // this method.
            c.updateGoldValues("0");

            // Skipped when any step throws.
            c.calculated = true;
        } catch (Exception e) {
            // Unreadable text resets the gold label to its default text and empties the field.
            c.goldTotalLabel.setText(c.getString(R.string.zakkahDefalut)
                    + " " + c.currencyName);
            c.goldPriceInput.setText("");
            c.updateGoldValues("0");
        }
    }
}

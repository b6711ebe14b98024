/*
 * Re-reads the silver price field on every focus change. A zero value is blanked first. An empty
 * field then shows the R.string.zakkahDefalut text and currencyName on silverTotalLabel, while a
 * number is shown there through amountFormat and written back into the field. On each path,
 * success or failure, updateSilverValues receives "0".
 */
package app.mirefen.handlers;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FocusZakkahDefaultListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculator;

    public FocusZakkahDefaultListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MirefenCalculation c = calculator;
        try {
            // An entry equal to zero is cleared so that the read below shows the default label
            // instead of a zero price.
            if (!c.silverPriceInput.getText().toString().trim().equals("")) {
                c.silverValueText = c.silverPriceInput.getText().toString().trim();
                c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
                double test = Double.parseDouble(new BigDecimal(c.silverValueText
                        .replace("٫", ".")).toString());
                if (test == 0) {
                    c.silverPriceInput.setText("");
                }
            }
            c.silverValueText = c.silverPriceInput.getText().toString().trim();
            c.silverValueText = MirefenCalculation.parseAmount(c.silverValueText);
            if (c.silverValueText.equals("")) {
                c.silverTotalLabel.setText(c.getString(R.string.zakkahDefalut)
                        + " " + c.currencyName);
                c.silverPriceInput.setText("");
            } else {
                // If parseAmount yields "7٫5", the replace turns it into "7.5" before formatting.
                String tem = new BigDecimal(c.silverValueText.replace("٫", "."))
                        .toString();

                c.silverTotalLabel.setText(c.amountFormat.format(Double
                        .parseDouble(tem))
                        + " " + c.currencyName);
                c.silverPriceInput.setText(c.amountFormat.format(Double
                        .parseDouble(tem)));
            }
            // Only the label and the field hold the price; "0" is what gets passed on.
            c.updateSilverValues("0");

            c.calculated = true;
        } catch (Exception e) {
            // Unreadable text resets the label to the default text, clears the field and still
            // calls updateSilverValues with "0", but calculated is not set.
            c.silverTotalLabel.setText(c.getString(R.string.zakkahDefalut)
                    + " " + c.currencyName);
            c.silverPriceInput.setText("");
            c.updateSilverValues("0");
        }
    }
}

/*
 * Applies the gold entry handling on every focus change of goldInput, gained or lost, because
 * hasFocus is not read. A zero or empty entry resets goldAmount to 0, blanks the field and puts
 * the zakkahDefalut string with amountSuffix in goldAmountText. Any other number is stored and
 * written into both views with amountFormat. Unlike the Done-key handler, it calls neither
 * onInputDone nor any update method; its last step only sets inputChanged. All exceptions are
 * caught and ignored.
 */
package app.mirefen.listeners;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class GoldFocusChangeListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public GoldFocusChangeListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }


    @Override
    public final void onFocusChange(View field, boolean hasFocus) {
        MirefenCalculation calculation = this.calculation;
        try {
            // The first pass clears a zero entry. Unparsable text throws here, before any view
            // changes.
            if (!calculation.goldInput.getText().toString().trim()
                    .equals("")) {
                calculation.amountText = calculation.goldInput.getText().toString()
                        .trim();
                calculation.amountText = calculation.amountText.replaceAll(
                        "٬", ",");
                // Commas are removed by a regular expression; with Arabic thousands separators
                // already turned into commas, "1٬200" becomes "1200".
                calculation.amountText = calculation.amountText.replaceAll(",",
                        "");
                BigDecimal d = new BigDecimal(calculation.amountText
                        .replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                double checkAmount = Double.parseDouble(mAmountStrPreFix);
                // For example, "0.0" empties the field.
                if (checkAmount == 0) {
                    calculation.goldInput.setText("");
                }
            }
            // The field is reread because the zero check may have cleared it.
            calculation.amountText = calculation.goldInput.getText()
                    .toString().trim();
            calculation.amountText = calculation.amountText.replaceAll("٬",
                    ",");
            calculation.amountText = calculation.amountText.replace(",", "");
            if (calculation.amountText.equals("")) {
                calculation.goldInput.setText("");
                // The amount is reset so that an emptied field no longer counts.
                calculation.goldAmount = 0;
                calculation.goldAmountText.setText(calculation.getString(R.string.zakkahDefalut) + " " + calculation.amountSuffix);
            } else {
                BigDecimal d = new BigDecimal(calculation.amountText
                        .replace("٫", "."));
                String mAmountStrPreFix = d.toString();
                // The value is stored as a double after BigDecimal parsing; "15٫5" gives 15.5.
                calculation.goldAmount = Double.parseDouble(mAmountStrPreFix);
                calculation.goldInput.setText(calculation.amountFormat
                        .format(Double
                                .parseDouble(mAmountStrPreFix)));
                calculation.goldAmountText.setText(calculation.amountFormat.format(Double.parseDouble(mAmountStrPreFix)) + " " + calculation.amountSuffix);
            }
            // This line is reached only if no step above threw.
            calculation.inputChanged = true;
        } catch (Exception ignored) {
        }
    }
}

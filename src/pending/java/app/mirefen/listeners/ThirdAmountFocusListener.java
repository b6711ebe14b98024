/*
 * Re-parses the third amount field each time focus changes, in either direction, stores it as
 * thirdAmount and refreshes the first subtotal with firstSubtotalPartOne and secondAmount. It
 * repeats the Done handler's two passes but does not call recalculate. A thrown exception is
 * swallowed, leaving thirdAmount, the field and the subtotal unchanged.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class ThirdAmountFocusListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public ThirdAmountFocusListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder sb = new StringBuilder();
            if (!zc.thirdAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.thirdAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // Grouping commas are removed, so "4,800" becomes "4800".
                zc.amountText = zc.amountText.replace(",", "");
                // the Arabic decimal separator (U+066B) becomes '.'
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                double tempzakaah_total = Double.parseDouble(str2);
                // Zero clears the field, so the second pass takes the empty branch and stores 0.0.
                if (tempzakaah_total == 0.0)
                    zc.thirdAmountInput.setText("");
            }
            // Reset so the second parse does not include the first pass's characters.
            sb = new StringBuilder();
            zc.amountText = zc.thirdAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.thirdAmount = 0.0;
                zc.thirdAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                zc.thirdAmount = Double.parseDouble(str2);
                // The formatted text written back here is what the next focus change parses.
                zc.thirdAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }
            // Part one 0, second 20 and third 30 send 50.0.
            zc.updateFirstSubtotal(zc.firstSubtotalPartOne + zc.secondAmount + zc.thirdAmount);
            zc.valuesChanged = true;
        } catch (Exception x) {
        }
    }
}

/*
 * Re-parses the second amount field on each focus change, in either direction, stores it as
 * secondAmount and refreshes the first subtotal. It uses the editor's two passes but never calls
 * recalculate. Exceptions are swallowed, leaving secondAmount, the field and the subtotal as they
 * were.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class SecondAmountFocusListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public SecondAmountFocusListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder sb = new StringBuilder();
            if (!zc.secondAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.secondAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // U+066C marks were turned into commas on the line above, so this line strips both
                // kinds of grouping.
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
                // A zero such as "0.00" clears the field, so the second pass stores 0.0.
                if (tempzakaah_total == 0.0)
                    zc.secondAmountInput.setText("");
            }
            // Reset so the first pass's characters are not parsed a second time.
            sb = new StringBuilder();
            zc.amountText = zc.secondAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            if (zc.amountText.equals("")) {
                zc.secondAmount = 0.0;
                zc.secondAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                zc.secondAmount = Double.parseDouble(str2);
                // The field now shows amountFormat's rendering, which the next focus change parses
                // again.
                zc.secondAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }
            // For example, part one 10, second 5 and third 0 send 15.0.
            zc.updateFirstSubtotal(zc.firstSubtotalPartOne + zc.secondAmount + zc.thirdAmount);
            zc.valuesChanged = true;
        } catch (Exception x) {
        }
    }
}

/*
 * Re-parses the first amount field whenever its focus changes, in either direction, and stores the
 * result as firstAmount. It follows the editor's two passes but calls neither a subtotal update
 * nor recalculate, and it leaves valuesChanged untouched.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FirstAmountFocusListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public FirstAmountFocusListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder sb = new StringBuilder();
            if (!zc.firstAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.firstAmountInput.getText().toString().trim();
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                // Strips the commas, including those just converted from U+066C, e.g. "12,500"
                // becomes "12500".
                zc.amountText = zc.amountText.replaceAll(",", "");
                // the Arabic decimal separator (U+066B) becomes '.'
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                // Malformed input throws here; the catch below clears the field and stores 0.0 so
                // firstAmount matches what the field shows.
                String str2 = new BigDecimal(sb.toString()).toString();
                double tempzakaah_total = Double.parseDouble(str2);
                if (tempzakaah_total == 0.0)
                    zc.firstAmountInput.setText("");
            }
            // Reset so the second parse does not see the first pass's characters.
            sb = new StringBuilder();
            zc.amountText = zc.firstAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            // Empty text, whether blank input or the zero case above, maps to 0.0.
            if (zc.amountText.equals("")) {
                zc.firstAmount = 0.0;
                zc.firstAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643)
                        sb.append(zc.amountText.charAt(i));
                    else
                        sb.append('.');
                }
                String str2 = new BigDecimal(sb.toString()).toString();
                zc.firstAmount = Double.parseDouble(str2);
                // Writes the formatted value back into the field, and the next focus change parses
                // that text again.
                zc.firstAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }
        } catch (Exception x) {
            calculation.firstAmount = 0.0;
            calculation.firstAmountInput.setText("");
        }
    }
}

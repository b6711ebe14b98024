/*
 * Re-parses the fifth amount field each time it gains or loses focus, since hasFocus is never
 * checked, and updates the third subtotal. It uses the same two passes as the Done handler. The
 * first pass clears the field on a zero value; the second stores the re-read text as fifthAmount
 * and reformats it with amountFormat. A failure still resends the subtotal.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class FifthAmountFocusListener implements View.OnFocusChangeListener {

    public final MirefenCalculation calculation;

    public FifthAmountFocusListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            MirefenCalculation zc = calculation;
            
            StringBuilder newzc = new StringBuilder();
            if (!zc.fifthAmountInput.getText().toString().trim().equals("")) {
                zc.amountText = zc.fifthAmountInput.getText().toString().trim();
                // U+066C, the Arabic thousands separator, is mapped to a comma so that one replace
                // removes every grouping mark.
                zc.amountText = zc.amountText.replaceAll("\u066c", ",");
                zc.amountText = zc.amountText.replace(",", "");
                // the Arabic decimal separator (U+066B) becomes '.'
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643) {
                        newzc.append(zc.amountText.charAt(i));
                    } else {
                        newzc.append('.');
                    }
                }
                // Malformed text throws, and the catch clears the field and stores 0.0.
                String str2 = new BigDecimal(newzc.toString()).toString();
                double tempzakaah_total = Double.parseDouble(str2);
                // Zero clears the field here, so the second pass below stores 0.0 rather than a
                // formatted zero.
                if (tempzakaah_total == 0.0)
                    zc.fifthAmountInput.setText("");
            }
            // The builder is reset; otherwise the first pass's characters would be prefixed to the
            // second parse.
            newzc = new StringBuilder();
            zc.amountText = zc.fifthAmountInput.getText().toString().trim();
            zc.amountText = zc.amountText.replaceAll("\u066c", ",");
            zc.amountText = zc.amountText.replace(",", "");
            // Empty text, whether from a blank field or from the zero case above, is stored as
            // 0.0.
            if (zc.amountText.equals("")) {
                zc.fifthAmount = 0.0;
                zc.fifthAmountInput.setText("");
            } else {
                for (int i = 0; i < zc.amountText.length(); ++i) {
                    if (zc.amountText.charAt(i) != 1643) {
                        newzc.append(zc.amountText.charAt(i));
                    } else {
                        newzc.append('.');
                    }
                }
                String str2 = new BigDecimal(newzc.toString()).toString();
                zc.fifthAmount = Double.parseDouble(str2);
                zc.fifthAmountInput.setText(zc.amountFormat.format(Double.parseDouble(str2)));
            }

            // Unlike the editor listener, no recalculate call follows here.
            zc.updateThirdSubtotal(zc.fifthAmount + zc.thirdSubtotalPartTwo + zc.thirdSubtotalPartThree);
            zc.valuesChanged = true;
        } catch (Exception x) {
            // Resets the amount and resends the subtotal so a rejected entry counts as 0.0, e.g.
            // parts 50 and 25 give 75.0.
            calculation.fifthAmount = 0.0;
            calculation.fifthAmountInput.setText("");
            calculation.updateThirdSubtotal(calculation.fifthAmount + calculation.thirdSubtotalPartTwo + calculation.thirdSubtotalPartThree);
            calculation.valuesChanged = true;
        }
    }
}

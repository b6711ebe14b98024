/*
 * Normalizes the other-payments field whenever focus changes in either direction, and keeps
 * otherPayablesValue and the liabilities total in step with the text. It blanks a zero entry,
 * parses what remains, writes it back through amountFormat and redraws the sum of businessPayable,
 * debtPayable and otherPayablesValue. The shared calculator's silverValueText is overwritten along
 * the way.
 */
package app.mirefen.handlers;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item4FocusChangeListener implements View.OnFocusChangeListener {
   public final MirefenCalculation calculator;

   public Item4FocusChangeListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      MirefenCalculation calculator = this.calculator;

      try {
         // Clears entries worth 0, such as "0.0", so they read as empty on the next pass.
         if(!calculator.otherPaymentsInput.getText().toString().trim().equals("")) {
            calculator.silverValueText = calculator.otherPaymentsInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Arabic decimal separator is turned into a dot before parsing
            double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
            if(value == 0.0D) {
               calculator. otherPaymentsInput.setText("");
            }
         }

         // Reads the field again, since it may now be empty.
         calculator.silverValueText = calculator.otherPaymentsInput.getText().toString().trim();
         calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
         // Empty text counts as no other payables.
         if(calculator.silverValueText.equals("")) {
            calculator. otherPayablesValue = 0.0D;
            calculator. otherPaymentsInput.setText("");
         } else {
            // Example: "8.5" becomes 8.5, and with the other two liabilities at 0 the total passed
            // for display is 8.5.
            String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
               .toString();
            calculator. otherPayablesValue = Double.parseDouble(amount);
            calculator. otherPaymentsInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
         }

         calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
         calculator. calculated = Boolean.valueOf(true);
      } catch (Exception e) {
         // A parse failure clears the field, zeroes the value and still refreshes the total.
         calculator. otherPayablesValue = 0.0D;
         calculator. otherPaymentsInput.setText("");
         calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
      }

   }
}

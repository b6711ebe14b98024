/*
 * Handles Done on the other-payments field. The entry is parsed into otherPayablesValue, rewritten
 * with amountFormat and added into the liabilities total with businessPayable and debtPayable, and
 * then the keyboard is hidden. Action ids other than Done, and entries that fail to parse, leave
 * handled false, so the method returns false for them. The shared silverValueText field is
 * overwritten as scratch text.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item4EditorActionListener implements TextView.OnEditorActionListener {
   public final MirefenCalculation calculator;

   public Item4EditorActionListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean handled = false;
      MirefenCalculation calculator = this.calculator;
      // Only IME_ACTION_DONE triggers parsing.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            // An entry that parses to 0 is blanked so the following pass treats it as empty.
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

            // Re-reads the text after the possible clear.
            calculator.silverValueText = calculator.otherPaymentsInput.getText().toString().trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            if(calculator.silverValueText.equals("")) {
               calculator. otherPayablesValue = 0.0D;
               calculator. otherPaymentsInput.setText("");
            } else {
               // Example: "45" gives otherPayablesValue 45, and with business 100 and debt 55 the
               // liabilities total is 200.
               String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString();
               calculator. otherPayablesValue = Double.parseDouble(amount);
               calculator. otherPaymentsInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
            }

            calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
            calculator.hideKeyboard();
            // Set only on success, so a failed parse returns false.
            handled = true;
            calculator. calculated = Boolean.valueOf(true);
         } catch (Exception e) {
            // An amount that cannot be read counts as an empty field.
            calculator. otherPayablesValue = 0.0D;
            calculator. otherPaymentsInput.setText("");
            // The total is still redrawn, so it drops this field's share.
            calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
         }
      }

      return handled;
   }
}

/*
 * Handles the keyboard Done action on the debt field. The text is parsed, stored in debtPayable,
 * rewritten with amountFormat and folded into the liabilities total, and then the keyboard is
 * hidden. Other action ids are ignored and return false. The steps mirror the debt field's focus
 * listener, sharing the calculator's silverValueText as scratch text and the same sum of
 * businessPayable, debtPayable and otherPayablesValue.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item1EditorActionListener implements TextView.OnEditorActionListener {
   public final MirefenCalculation calculator;

   public Item1EditorActionListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean flag = false;
      MirefenCalculation calculator = this.calculator;

      // Only IME_ACTION_DONE is processed, and flag stays false for every other action.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            // A nonempty entry worth 0 is cleared so the next step takes the empty branch.
            if(!calculator.debtInput.getText().toString().trim().equals("")) {
               calculator.silverValueText = calculator.debtInput.getText()
                  .toString()
                  .trim();
               calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
               // Arabic decimal separator is turned into a dot before parsing
               double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
               if(value == 0.0D) {
                  calculator.debtInput.setText("");
               }
            }

            // The field is read again because the previous step may have emptied it.
            calculator.silverValueText = calculator.debtInput.getText().toString().trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

            if(calculator.silverValueText.equals("")) {
               calculator.debtPayable = 0.0D;
               calculator. debtInput.setText("");
            } else {
               // Example: "75.25" becomes debtPayable 75.25, and the field then shows that number
               // through amountFormat.
               String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
                  .toString();
               calculator.debtPayable = Double.parseDouble(amount);
               calculator.debtInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
            }

            calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
            calculator.hideKeyboard();
            // Returning true marks the Done action as consumed.
            flag = true;
            calculator.calculated = Boolean.valueOf(true);
         } catch (Exception e) {
            // On a parse failure, debtPayable is reset to 0 and the total is redrawn, but the
            // keyboard stays up and false is returned.
            calculator.debtPayable = 0.0D;
            calculator.debtInput.setText("");
            calculator.showLiabilitiesTotal(calculator.businessPayable + calculator.debtPayable + calculator.otherPayablesValue);
         }
      }

      return flag;
   }
}

/*
 * Handles Done on the rental-income field. The entry is parsed into rentalIncome and rewritten
 * with amountFormat, the property total of rentalIncome, propertyValue and landValue is redrawn,
 * and then the keyboard is hidden. Non-Done actions and parse failures return false, and on a
 * failure the keyboard stays open. The shared silverValueText field holds the text between steps.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item6EditorActionListener implements TextView.OnEditorActionListener {
   public final MirefenCalculation calculator;

   public Item6EditorActionListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean flag = false;
      MirefenCalculation calculator = this.calculator;
      // Other action ids skip straight to returning false.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            // A nonempty entry worth 0 is cleared so the next pass takes the empty branch.
            if(!calculator.rentalIncomeInput.getText().toString().trim().equals("")) {
               calculator.silverValueText = calculator.rentalIncomeInput.getText()
                  .toString()
                  .trim();
               calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
               // Arabic decimal separator is turned into a dot before parsing
               double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
               if(value == 0.0D) {
                  calculator.rentalIncomeInput.setText("");
               }
            }

            // Reads the field anew, because it may have just been emptied.
            calculator.silverValueText = calculator.rentalIncomeInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            // Empty text means no rental income, stored as 0.
            if(calculator.silverValueText.equals("")) {
               calculator.rentalIncome = 0.0D;
               calculator. rentalIncomeInput.setText("");
            } else {
               // Example: "600" gives rentalIncome 600, and with property 2400 and land 0 the
               // total becomes 3000.
               String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
                  .toString();
               calculator.rentalIncome = Double.parseDouble(amount);
               calculator.rentalIncomeInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
            }

            calculator.showPropertyTotal(calculator.rentalIncome + calculator.propertyValue + calculator.landValue);
            calculator.hideKeyboard();
            // true reports the Done action as consumed.
            flag = true;
            calculator.calculated = Boolean.valueOf(true);
         } catch (Exception e) {
            // On a failure, rentalIncome drops to 0 and the total is redrawn, but calculated is
            // not raised.
            calculator.rentalIncome = 0.0D;
            calculator. rentalIncomeInput.setText("");
            calculator.showPropertyTotal(calculator.rentalIncome + calculator.propertyValue + calculator.landValue);
         }
      }

      return flag;
   }
}

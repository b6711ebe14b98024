/*
 * Handles Done on the shares field. The entry is parsed into sharesValue and reformatted, the
 * investment total of sharesValue plus otherInvestmentsValue is redrawn, and the keyboard is
 * hidden. Unlike most sibling editor handlers, this one still hides the keyboard and returns true
 * when parsing fails. Both paths go through the calculator's shared silverValueText scratch field.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item2EditorActionListener implements TextView.OnEditorActionListener {
   public final MirefenCalculation calculator;

   public Item2EditorActionListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean flag = false;
      MirefenCalculation calculator = this.calculator;

      // Any action id other than Done falls through and returns false.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            // An entry whose value is 0 is cleared so the following check treats it as empty.
            if(!calculator.sharesInput.getText().toString().trim().equals("")) {
               calculator.silverValueText = calculator.sharesInput.getText()
                  .toString()
                  .trim();
               calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
               // Arabic decimal separator is turned into a dot before parsing
               double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
               if(value == 0.0D) {
                  calculator.sharesInput.setText("");
               }
            }

            // Re-reads the field after the possible clear.
            calculator.silverValueText = calculator.sharesInput.getText().toString().trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

            // Emptiness is checked on the field text itself, and a nonempty field takes the parse
            // branch below.
            if(calculator.sharesInput.getText().toString().trim().equals("")) {
               calculator.sharesValue = 0.0D;
               calculator. sharesInput.setText("");
            } else {
               // Example: "1000" becomes sharesValue 1000, and with otherInvestmentsValue 250 the
               // investment total becomes 1250.
               String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
                  .toString();
               calculator.sharesValue = Double.parseDouble(amount);
               calculator.sharesInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
            }

            calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
            calculator.hideKeyboard();
            // true tells the system the Done action was consumed.
            flag = true;
            calculator.calculated = Boolean.valueOf(true);
         } catch (Exception e) {
            // An entry that cannot be parsed is treated like an empty field.
            calculator.sharesValue = 0.0D;
            calculator.sharesInput.setText("");
            calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
            // Even after a failure, the keyboard is hidden and the action is reported as handled.
            calculator.hideKeyboard();
            flag = true;
         }
      }

      return flag;
   }
}

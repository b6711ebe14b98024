/*
 * Handles Done on the other-investments field. It parses the entry into otherInvestmentsValue,
 * rewrites it with amountFormat and redraws the investment total from sharesValue plus
 * otherInvestmentsValue. The keyboard is hidden and true is returned both on success and on a
 * parse failure, so Done closes the keyboard in either case, while calculated is raised only on
 * success. The shared silverValueText field serves as scratch text.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item3EditorActionListener implements TextView.OnEditorActionListener {
   public final MirefenCalculation calculator;

   public Item3EditorActionListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean flag = false;
      MirefenCalculation calculator = this.calculator;

      // Other action ids skip all the work and return false.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            // Entries worth 0 are blanked here so the next step takes the empty branch.
            if(!calculator.otherInvestmentInput.getText().toString().trim().equals("")) {
               calculator.silverValueText = calculator.otherInvestmentInput.getText()
                  .toString()
                  .trim();
               calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
               // Arabic decimal separator is turned into a dot before parsing
               double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
               if(value == 0.0D) {
                  calculator.otherInvestmentInput.setText("");
               }
            }

            // Reads the field after the possible clear.
            calculator.silverValueText = calculator.otherInvestmentInput.getText()
               .toString()
               .trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);

            // Empty text means no other investments, so the value is 0.
            if(calculator.silverValueText.equals("")) {
               calculator.otherInvestmentsValue = 0.0D;
               calculator. otherInvestmentInput.setText("");
            } else {
               // Example: "320" sets otherInvestmentsValue to 320, and with shares of 680 the
               // total becomes 1000.
               String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", ".")))
                  .toString();
               calculator.otherInvestmentsValue = Double.parseDouble(amount);
               calculator.otherInvestmentInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
            }

            calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
            calculator.hideKeyboard();
            flag = true;
            calculator.calculated = Boolean.valueOf(true);
         } catch (Exception e) {
            // Unreadable text is cleared and counted as 0; the keyboard still closes and the
            // action is reported as handled.
            calculator.otherInvestmentsValue = 0.0D;
            calculator.otherInvestmentInput.setText("");
            calculator.showInvestmentTotal(calculator.sharesValue + calculator.otherInvestmentsValue);
            calculator.hideKeyboard();
            flag = true;
         }
      }

      return flag;
   }
}

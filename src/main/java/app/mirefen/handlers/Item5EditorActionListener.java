/*
 * Handles Done on the property field. It parses the entry into propertyValue, rewrites it with
 * amountFormat, redraws the property total from rentalIncome, propertyValue and landValue, and
 * then hides the keyboard. Other action ids return false untouched, and so does a parse failure,
 * which also leaves the keyboard shown. The calculator's silverValueText field is reused as
 * scratch text.
 */
package app.mirefen.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

public final class Item5EditorActionListener implements TextView.OnEditorActionListener {
   public final MirefenCalculation calculator;

   public Item5EditorActionListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      boolean handled = false;
      MirefenCalculation calculator = this.calculator;
      // Only the Done action is processed.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         try {
            // Blanks a nonempty entry worth 0 so the empty branch below handles it.
            if(!calculator.propertyInput.getText().toString().trim().equals("")) {
               calculator.silverValueText = calculator.propertyInput.getText()
                  .toString()
                  .trim();
               calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
               // Arabic decimal separator is turned into a dot before parsing
               double value = Double.parseDouble((new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString());
               if(value == 0.0D) {
                  calculator. propertyInput.setText("");
               }
            }

            // Re-reads the field after the possible clear.
            calculator.silverValueText = calculator.propertyInput.getText().toString().trim();
            calculator.silverValueText = MirefenCalculation.parseAmount(calculator.silverValueText);
            if(calculator.silverValueText.equals("")) {
               calculator. propertyValue = 0.0D;
               calculator. propertyInput.setText("");
            } else {
               // Example: "20000" sets propertyValue to 20000, and with rental income 1500 and
               // land 0 the total becomes 21500.
               String amount = (new BigDecimal(calculator.silverValueText.replace("\u066b", "."))).toString();
               calculator. propertyValue = Double.parseDouble(amount);
               calculator. propertyInput.setText(calculator.amountFormat.format(Double.parseDouble(amount)));
            }

            calculator.showPropertyTotal(calculator.rentalIncome + calculator.propertyValue + calculator.landValue);
            calculator.hideKeyboard();
            // true marks Done as consumed.
            handled = true;
            calculator. calculated = Boolean.valueOf(true);
         } catch (Exception e) {
            // A failure resets propertyValue and the field, then refreshes the total from the two
            // other values.
            calculator. propertyValue = 0.0D;
            calculator. propertyInput.setText("");
            calculator.showPropertyTotal(calculator.rentalIncome + calculator.propertyValue + calculator.landValue);
         }
      }

      return handled;
   }
}

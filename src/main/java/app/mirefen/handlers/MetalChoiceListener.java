/*
 * Applies the basis picked in a choice dialog for the nisaab threshold: index 0 prices it from
 * gold, 1 from silver, and 2 lets the user type it. For the metals, the threshold is grams times
 * price per gram times currencyRate; it is stored in nisaabThreshold and shown in a locked
 * nisaabInput. The manual basis instead unlocks and clears the field and opens the keyboard. Every
 * click, including an index outside 0 to 2, then raises calculated, calls updateGoldTotals and
 * dismisses the dialog.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;

public final class MetalChoiceListener implements DialogInterface.OnClickListener {
   /**
    * Shared activity that holds the nisaab fields, prices and icons this handler updates.
    */
   public final MirefenCalculation calculator;

   public MetalChoiceListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int choice) {
      MirefenCalculation calculator = this.calculator;

      if(choice == 0) {
         // The fetch icon replaces the gold image while canRefresh
         // is set.
         calculator.nisaabIcon.setVisibility(View.VISIBLE);
         if(calculator.canRefresh) {
            calculator.nisaabIcon.setBackgroundResource(R.drawable.fetch);
         } else {
            calculator.nisaabIcon.setBackgroundResource(R.drawable.imggold);
         }

         // nisaabBase records which basis is active.
         calculator.nisaabBase = choice;
         // Nisaab from 85 g of gold
         double nisaabThreshold = 85.0D * calculator.goldPricePerGram * calculator.currencyRate;
         // Example: a price of 60 per gram at rate 1 gives 85 × 60 = 5100.
         calculator.nisaabThreshold = Double.valueOf(nisaabThreshold);
         // A threshold of 0, as when the price or the rate is still 0, shows the default string
         // instead of a formatted zero.
         if(calculator.nisaabThreshold.doubleValue() == 0.0D) {
            calculator.nisaabInput.setText(calculator.getString(R.string.zakkahDefalut));
         } else {
            calculator.nisaabInput.setText(calculator.amountFormat.format(calculator.nisaabThreshold));
         }

         // Metal-based values are computed, so the field is locked against typing.
         calculator.nisaabInput.setEnabled(false);
         calculator.nisaabInfoIcon.setVisibility(View.VISIBLE);
      } else if(choice == 1) {
         calculator.nisaabIcon.setVisibility(View.VISIBLE);
         if(calculator.canRefresh) {
            calculator.nisaabIcon.setBackgroundResource(R.drawable.fetch);
         } else {
            calculator.nisaabIcon.setBackgroundResource(R.drawable.imgsilver);
         }

         calculator.nisaabBase = choice;
         // Nisaab from 595 g of silver
         double nisaabThreshold = 595.0D * calculator.silverPricePerGram * calculator.currencyRate;
         // Example: 0.8 per gram at rate 1.25 gives 595 × 0.8 × 1.25 = 595. Unlike the gold
         // branch, this branch assigns nisaabThreshold only at its end.
         Double silverThreshold = Double.valueOf(nisaabThreshold);
         if(nisaabThreshold == 0.0D) {
            calculator.nisaabInput.setText(calculator.getString(R.string.zakkahDefalut));
         } else {
            calculator.nisaabInput.setText(calculator.amountFormat.format(silverThreshold));
         }

         calculator.nisaabInput.setEnabled(false);
         calculator.nisaabInfoIcon.setVisibility(View.VISIBLE);
         calculator.nisaabThreshold = silverThreshold;
      } else if(choice == 2) {
         // The manual basis hides the info icon and unlocks the field.
         calculator.nisaabInfoIcon.setVisibility(View.GONE);
         calculator.nisaabInput.setEnabled(true);
         calculator.nisaabInput.setText("");
         calculator.nisaabIcon.setBackgroundResource(R.drawable.refreshicon);
         calculator.nisaabIcon.setVisibility(View.VISIBLE);
         calculator.nisaabBase = choice;
         // Requesting focus and then calling showSoftInput with flag 1, SHOW_IMPLICIT, brings up
         // the keyboard on the unlocked field; "input_method" is the name of the system input
         // method service.
         calculator.nisaabInput.requestFocus();
         InputMethodManager imm = (InputMethodManager)calculator.getSystemService("input_method");
         imm.showSoftInput(calculator.nisaabInput, 1);
         // The manual threshold starts at 0 until the user enters one.
         calculator.nisaabThreshold = Double.valueOf(0.0D);
      }

      calculator.calculated = Boolean.valueOf(true);
      // Runs after nisaabThreshold is set, so the totals use the newly chosen basis.
      calculator.updateGoldTotals();
      dialogInterface.dismiss();
   }
}

/*
 * On any dialog button click, hands control to the shared calculator's updateRecord; the dialog
 * and the button index are left untouched here.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

import com.Mirefen.MirefenCalculation;

public final class ResetDialogListener implements DialogInterface.OnClickListener {
   public final MirefenCalculation calculator;

   public ResetDialogListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int feedIndex = MirefenCalculation.STATE_NONE;
      this.calculator.updateRecord();
   }
}

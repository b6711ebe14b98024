/*
 * On a dialog button click, raises the calculator's calculated flag, clears everything through
 * resetAll, and then cancels the dialog.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

import com.Mirefen.MirefenCalculation;

public final class RefreshDialogListener implements DialogInterface.OnClickListener {
   public final MirefenCalculation calculator;

   public RefreshDialogListener(MirefenCalculation calculator) {
      this.calculator = calculator;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MirefenCalculation calculator = this.calculator;
      calculator. calculated = Boolean.valueOf(true);
      calculator.resetAll();
      // Closing through cancel also runs any cancel listener set on the dialog.
      dialog.cancel();
   }
}

/*
 * Dismisses the dialog on any button click, so cancel listeners are not invoked.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

public final class DismissDialogSecondListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

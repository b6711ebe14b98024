/*
 * Closes the clicked dialog with cancel, so any cancel listener runs, whichever button fired.
 */
package app.mirefen.handlers;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}

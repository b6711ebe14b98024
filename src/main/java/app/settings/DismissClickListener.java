/*
 * Dialog button listener that dismisses the dialog without going through the cancel path.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

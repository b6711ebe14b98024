/*
 * Dialog button listener that dismisses the dialog on any button, without raising a cancel event.
 */
package com.Garvalix;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

/*
 * Dialog button listener that cancels the dialog on any button, so its cancel listener also runs.
 */
package com.Garvalix;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
  @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}

/*
 * Cancels the dialog it is attached to, whichever button was pressed.
 */
package mirefen.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  public CancelClickListener() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}

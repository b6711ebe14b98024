/*
 * Button listener that cancels rather than dismisses, so the dialog's OnCancelListener, if set,
 * runs as well.
 */
package app.settings3;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
  }
}

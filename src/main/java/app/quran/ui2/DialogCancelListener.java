/*
 * Button click listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package app.quran.ui2;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}

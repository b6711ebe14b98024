/*
 * Button click listener that dismisses its owning dialog, so any cancel listener set on that
 * dialog is not run.
 */
package app.quran.ui2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

package app.settings2;

import android.content.DialogInterface;

/** Listener that dismisses the dialog when its button is clicked */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

  public DismissDialogListener() {}

  /**
   * Buttons using this listener just close the dialog.
   */
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

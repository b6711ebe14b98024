package app.settings3;

import android.content.DialogInterface;

/**
 * dismiss() closes the dialog without running an OnCancelListener.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}

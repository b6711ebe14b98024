package app.settings3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * As a dialog button listener, dismiss() closes the dialog without running an OnCancelListener.
 * As a view click listener, it dismisses the {@link AlertDialog} it holds when that is showing.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener() {
        this.dialog = null;
    }

    public DismissClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }

    @Override
    public final void onClick(final View view) {
        // Checking isShowing first makes repeated clicks harmless once the dialog is gone.
        if (dialog.isShowing()) dialog.dismiss();
    }
}

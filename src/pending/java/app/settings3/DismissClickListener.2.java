package app.settings3;

import android.app.AlertDialog;
import android.view.View;

/** Dismisses an {@link AlertDialog} when it's currently showing. */
public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Checking isShowing first makes repeated clicks harmless once the dialog is gone.
        if (dialog.isShowing()) dialog.dismiss();
    }
}

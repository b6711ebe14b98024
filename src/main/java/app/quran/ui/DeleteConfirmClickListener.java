/*
 * Click handler for a confirmation dialog that closes the dialog and then runs the stored action.
 */
package app.quran.ui;

import android.app.Dialog;
import android.view.View;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final com.Garvalix.SearchStartTask action;

    public DeleteConfirmClickListener(Dialog dialog, com.Garvalix.SearchStartTask action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first means the dialog is already closed when the action runs.
        dialog.dismiss();
        action.run();
    }
}

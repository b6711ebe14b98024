/*
 * Dismisses the delete dialog and leaves the stored tasbih data alone.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

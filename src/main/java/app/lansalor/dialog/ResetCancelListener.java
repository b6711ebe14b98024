/*
 * Cancels the reset confirmation and leaves the counter's total and mode untouched.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

public final class ResetCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}

/*
 * Closes an information dialog by dismissing it, with no other effect.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

public final class DismissInfoListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

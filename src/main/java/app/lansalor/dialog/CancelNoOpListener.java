/*
 * Button handler that only dismisses its dialog and changes no counter state.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;

public final class CancelNoOpListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

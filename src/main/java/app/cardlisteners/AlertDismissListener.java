/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button index it
 * receives.
 */
package app.cardlisteners;

import android.content.DialogInterface;

public final class AlertDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

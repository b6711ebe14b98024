/*
 * Negative button of the upgrade dialog: it cancels the dialog and then resets the owner's player
 * controls.
 */
package app.settings3;

import android.content.DialogInterface;

public final class UpgradeDialogDismissListener implements DialogInterface.OnClickListener {
    public final AudioPlayer owner;
    public UpgradeDialogDismissListener(AudioPlayer owner) { this.owner = owner; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        owner.resetControls();
    }
}

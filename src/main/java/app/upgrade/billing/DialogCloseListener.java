/*
 * Dialog button handler with the same steps as DialogBackListener: it dismisses the dialog, then
 * calls onBackPressed on the upgrade activity to leave the screen.
 */
package app.upgrade.billing;

import android.content.DialogInterface;

import com.EllaVik.UpgradeInAppActivity;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public DialogCloseListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.onBackPressed();
    }
}

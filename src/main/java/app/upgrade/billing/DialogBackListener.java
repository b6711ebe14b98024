/*
 * Dialog button handler that dismisses its dialog and then runs the upgrade activity's own back
 * handling, so pressing the button acts like pressing Back.
 */
package app.upgrade.billing;

import android.content.DialogInterface;

import com.EllaVik.UpgradeInAppActivity;

public final class DialogBackListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public DialogBackListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.onBackPressed();
    }
}

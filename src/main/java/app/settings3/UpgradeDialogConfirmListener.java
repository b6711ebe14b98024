/*
 * Positive button of the upgrade dialog: it starts the in-app upgrade activity from the owner's
 * activity in a new task, then cancels the dialog.
 */
package app.settings3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class UpgradeDialogConfirmListener implements DialogInterface.OnClickListener {
    public final AudioPlayer owner;
    public UpgradeDialogConfirmListener(AudioPlayer owner) { this.owner = owner; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = owner.activity;
        Intent upg = new Intent(activity, UpgradeInAppActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set with `setFlags`, which replaces any other flags on the
        // intent.
        upg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(upg);
        dialog.cancel();
    }
}

/*
 * Opens UpgradeInAppActivity when a dialog button is pressed, building the Intent from the
 * application context of the wrapped object's activity field, then cancels the dialog.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.ArabicTextUtils;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    public final ArabicTextUtils activity;
    public UpgradeDialogClickListener(ArabicTextUtils activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(this.activity.activity.getApplicationContext(), UpgradeInAppActivity.class);
        this.activity.activity.startActivity(intent);
        // Cancelling follows the launch, so the dialog closes as the activity opens.
        dialogInterface.cancel();
    }
}

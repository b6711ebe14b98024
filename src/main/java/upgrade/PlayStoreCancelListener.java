/*
 * The cancel handler dismisses the store-error dialog and then hands control to the activity's
 * back handling, which leaves the upgrade page.
 */
package upgrade;

import android.content.DialogInterface;

import com.EllaVik.UpgradeInAppActivity;

/** The store-error dialog's cancel button: leaves the upgrade page. */
public final class PlayStoreCancelListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public PlayStoreCancelListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before onBackPressed runs.
        dialog.dismiss();
        activity.onBackPressed();
    }
}

/*
 * Retry clears the activity's initialized flag and then starts the billing connection again,
 * staying on the upgrade page instead of leaving it.
 */
package upgrade;

import android.content.DialogInterface;

import com.EllaVik.UpgradeInAppActivity;

/** The store-error dialog's retry button: connects to the store again. */
public final class PlayStoreRetryListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public PlayStoreRetryListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is reset before startBillingConnection is called, so the new connection begins
        // with initialized false.
        activity.initialized = false;
        activity.startBillingConnection();
    }
}

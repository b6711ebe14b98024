/*
 * The retry handler asks the activity to check the connection again; unlike the cancel button it
 * does not leave the upgrade page.
 */
package upgrade;

import android.content.DialogInterface;

import com.EllaVik.UpgradeInAppActivity;

/** The no-internet dialog's retry button: checks the connection again. */
public final class ConnectionRetryListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public ConnectionRetryListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here; only the connection check runs again.
        activity.checkInternetConnection();
    }
}

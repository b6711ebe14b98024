/*
 * Dialog button handler that retries the billing connection and starts a 30-second timeout that
 * shows the no-connection dialog.
 */
package app.upgrade.billing;

import android.content.DialogInterface;
import android.os.Handler;

import com.EllaVik.UpgradeInAppActivity;

public final class ConnectBillingClickListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;

    public ConnectBillingClickListener(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clearing initialized before the new attempt lets the failure check in
        // BillingSetupListener and the timeout show the dialog again for this attempt.
        this.activity.initialized = false;
        this.activity.billingManager.startConnection(new BillingSetupListener(this.activity));
        // Show the no-connection dialog if setup has not finished after 30 seconds
        try {
            // If scheduling fails, the exception is swallowed and the connection attempt that has
            // already started goes on.
            new Handler().postDelayed(new ConnectionTimeoutRunnable(this.activity), 30000);
        } catch (Exception ignored) {

        }
    }
}

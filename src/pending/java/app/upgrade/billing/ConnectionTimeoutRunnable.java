/*
 * Timeout task: if no setup result has set initialized, it sets the flag and then shows the
 * no-connection dialog, so a later check will not show it again.
 */
package app.upgrade.billing;

import com.EllaVik.UpgradeInAppActivity;

public final class ConnectionTimeoutRunnable implements Runnable {
    public final UpgradeInAppActivity activity;

    public ConnectionTimeoutRunnable(UpgradeInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UpgradeInAppActivity activity = this.activity;
        if (!activity.initialized) {
            activity.initialized = true;
            UpgradeInAppActivity.showNoConnectionDialog(activity, this.activity);
        }
    }
}

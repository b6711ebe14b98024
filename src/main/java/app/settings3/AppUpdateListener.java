/*
 * Reacts to update-state changes for the given activity. A status of 11 shows the restart snackbar
 * through AppUpdateHealth, and a status of 5 is logged as a failed flexible update with its error
 * code. Every other status is ignored.
 */
package app.settings3;

import android.app.Activity;
import android.util.Log;

import app.update.listener.UpdateStateListener;
import app.update.state.UpdateState;

public final class AppUpdateListener implements UpdateStateListener {
    public final Activity activity;

    public AppUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(UpdateState installState) {
        if (installState.getStatus() == 11) {
            AppUpdateHealth.showRestartSnackbar(this.activity, null);
        } else if (installState.getStatus() == 5) {
            Log.e("AppUpdateHealth", "flexible update failed, errorCode=" + installState.getErrorCode());
        }
    }
}

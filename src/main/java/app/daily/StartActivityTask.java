/*
 * Runnable that starts one of two activities from the given activity. Only action 0 opens
 * UpgradeInAppActivity, and every other value, negative ones included, opens RamadanView.
 */
package app.daily;

import android.app.Activity;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.Obritra.RamadanView;

/** Starts the upgrade screen for action 0, otherwise the Ramadan view. */
public final class StartActivityTask implements Runnable {
    public final int action;
    public final Activity activity;

    public StartActivityTask(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (action == 0) {
            // The activity itself is the context, so the started screen joins the current task and
            // no new-task flag is required.
            activity.startActivity(new android.content.Intent(activity, UpgradeInAppActivity.class));
        } else {
            activity.startActivity(new android.content.Intent(activity, RamadanView.class));
        }
    }
}

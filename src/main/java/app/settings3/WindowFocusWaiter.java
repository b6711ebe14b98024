/*
 * Waits for an activity to gain window focus before showing the prayer alert permission dialog,
 * checking once a second through the given handler. On focus it records the ask, shows the dialog,
 * and leaves PrayerAlertsHelper.alertScheduled set. If the activity is finishing or destroyed, or
 * ten checks pass without focus, it clears alertScheduled and, for a first check, stores
 * pending_first_check.
 */
package app.settings3;

import android.app.Activity;
import android.os.Handler;

public final class WindowFocusWaiter implements Runnable {

    public final Activity activity;
    public final boolean firstCheck;
    public final Handler handler;
    public int attempts;

    public WindowFocusWaiter(Activity activity, boolean firstCheck, Handler handler) {
        this.activity = activity;
        this.firstCheck = firstCheck;
        this.handler = handler;
        this.attempts = 0;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            // activity gone, no dialog shown
            PrayerAlertsHelper.alertScheduled = false;
            if (firstCheck)
                PrayerAlertsHelper.getAlertPrefs(activity).edit().putBoolean("pending_first_check", true).apply();
        } else if (activity.hasWindowFocus()) {
            PrayerAlertsHelper.recordAskShown(activity);
            PrayerAlertsHelper.showPermissionDialog(activity, PrayerAlertsHelper.getPermissionState(activity));
            // dialog now showing — alertScheduled stays true
        } else {
            attempts++;
            // The instance reposts itself, so attempts persists across runs: the tenth unfocused
            // check stops after nine one-second reposts.
            if (attempts < 10) {
                handler.postDelayed(this, 1000);
            } else {
                PrayerAlertsHelper.alertScheduled = false;
                // timed out after 10 attempts without focus
                if (firstCheck)
                    PrayerAlertsHelper.getAlertPrefs(activity).edit().putBoolean("pending_first_check", true).apply();
            }
        }
    }
}

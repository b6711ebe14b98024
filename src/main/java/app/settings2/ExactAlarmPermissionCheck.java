/*
 * Delayed check that SplashRunnable posts after sending the user to the exact-alarm settings page:
 * if permission is now granted it opens the home screen, otherwise it shows the strnoti toast and
 * asks nothing more.
 */
package app.settings2;

import android.app.AlarmManager;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

public final class ExactAlarmPermissionCheck implements Runnable {
    public final AlarmManager alarmManager;
    public final SplashScreen splashScreen;

    public ExactAlarmPermissionCheck(SplashScreen splashScreen, AlarmManager alarmManager) {
        this.splashScreen = splashScreen;
        this.alarmManager = alarmManager;
    }

    @Override
    public final void run() {
        // canScheduleExactAlarms exists from API 31 on, and SplashRunnable posts this check only
        // on such devices.
        if (this.alarmManager.canScheduleExactAlarms()) {
            this.splashScreen.openHomeScreen();
        } else {
            Toast.makeText(this.splashScreen, this.splashScreen.getResources().getString(R.string.strnoti), Toast.LENGTH_LONG).show();
        }
    }
}

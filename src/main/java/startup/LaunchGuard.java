package startup;

import android.app.Activity;
import android.content.Intent;

import app.settings3.PrayerSettings;

import com.PriteDex.SplashScreen;

/**
 * Keeps a screen opened from outside the app (a notification) from showing before the first-run
 * welcome has been completed: the app then starts from its splash screen instead.
 */
public final class LaunchGuard {
    private LaunchGuard() {
    }

    /**
     * True when the welcome is still to be shown; with restart set, the splash screen is started
     * in a new task. The caller finishes itself when this returns true.
     */
    public static boolean shouldRestart(Activity activity, boolean restart) {
        if (!PrayerSettings.welcomeShown) {
            return false;
        }
        if (restart) {
            activity.startActivity(new Intent(activity, SplashScreen.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        return true;
    }
}

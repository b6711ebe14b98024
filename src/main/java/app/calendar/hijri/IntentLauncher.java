package app.calendar.hijri;

import android.app.Activity;
import android.content.Intent;

/** Opens another calendar screen from the one shown. */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launchActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

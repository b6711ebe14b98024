/*
 * Responds to a dialog button by passing the payload and the application context to le_2.k. It
 * then waits three seconds before doing the rest on the handler's thread. Because of that wait,
 * the settings reread reflects state three seconds after the click, not immediately after le_2.k
 * returns. The activity is finished before SplashScreen is started, so the user lands on a fresh
 * task.
 */
package com.EllaVik;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.PriteDex.SplashScreen;
import com.google.android.gms.internal.firebase_auth_api.le_2;

import app.settings3.PrayerSettings;

/**
 * Hands the string on, then after a short delay reloads the settings,
 * dismisses the dialog and restarts the app via SplashScreen.
 */
public final class RestartDialogClickListener implements DialogInterface.OnClickListener {
    public final UpgradeInAppActivity activity;
    public final String payload;

    public RestartDialogClickListener(UpgradeInAppActivity activity, String payload) {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        le_2.k(activity.getApplicationContext(), payload);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The instance returned here is unused; it is requested with the application
                // context before the static loadSettings call.
                PrayerSettings.getInstance(activity.getApplicationContext());
                PrayerSettings.loadSettings();
                // Prints the purchased flag right after the reload, showing the value the
                // restarted app will begin with.
                System.out.println("SHWOING >>>>>>>>" + " WITH DATA" + PrayerSettings.purchased);
                dialog.dismiss();
                activity.finish();
                Intent intent = new Intent(activity, SplashScreen.class);
                // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
                // SplashScreen becomes the root of a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }, (long) 3000);
    }
}

/*
 * Runs one of two start-up jobs chosen by mode. Mode 0 creates the notification channels when any
 * are missing; every other mode refreshes the daily content text.
 */
package com.PriteDex;

import android.content.Context;
import android.util.Log;

import app.settings3.DailyContentText;

import com.PriviTec.PTReciver;

public final class SplashInitTask implements Runnable {
    public final int mode;
    public final Context context;

    public SplashInitTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0: {
                Context context = this.context;
                try {
                    // Channels are created only when the check reports some missing. Any Throwable
                    // here is logged and swallowed, so this case does not propagate it.
                    if (!PTReciver.hasAllNotificationChannels(context)) {
                        PTReciver.createAllChannels(context);
                    }
                } catch (Throwable t) {
                    Log.e("SplashScreen", "could not create the notification channels", t);
                }
                break;
            }
            default:
                DailyContentText.refreshAll(context);
        }
    }
}

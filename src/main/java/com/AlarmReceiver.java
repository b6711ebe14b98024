/*
 * Handles a broadcast by first re-arming the keep-alive alarm through AlarmUtilities and then
 * calling MusicService1.start3; each step has its own catch that logs the error, so a failed
 * re-arm still lets the service start.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.config.AlarmUtilities;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
        try {
            try {
                AlarmUtilities.scheduleKeepAliveAlarm(context);
            } catch (Exception e) {
                Log.e("AlarmReceiver", "could not re-arm the keep-alive alarm", e);
            }
            try {
                MusicService1.start3(context);
            } catch (Exception e) {
                Log.e("MusicService1", "Unable to start foreground service", e);
            }
        } catch (Exception e) {
        }
    }
}

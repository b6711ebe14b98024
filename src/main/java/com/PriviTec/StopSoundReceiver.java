/*
 * Stops the ringtone held in PTReciver's static currentRingtone when it is playing; if none is
 * set, nothing happens.
 */
package com.PriviTec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopSoundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println(">>>>>R>REEE E232444 " );
        if (PTReciver.currentRingtone != null && PTReciver.currentRingtone.isPlaying()) {
            PTReciver.currentRingtone.stop();
        }

    }
}

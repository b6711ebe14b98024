/*
 * Stops the ringtone held in the static PTReciver.currentRingtone field when any broadcast reaches
 * this receiver, printing whether it exists and is playing before trying to stop it.
 */
package app.donation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.PriviTec.PTReciver;

public final class StopRingtoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("WORKING >>>>>>D>DD");
        System.out.println(PTReciver.currentRingtone != null);
        if (PTReciver.currentRingtone != null) {
            System.out.println(PTReciver.currentRingtone.isPlaying());
        }
        // The first stop sits in its own try so that an exception from stop() can't keep the
        // second block from running.
        try {
            if (PTReciver.currentRingtone != null) {
                PTReciver.currentRingtone.stop();
            }
        } catch (Exception e) {
        }
        // This block runs only if the ringtone still reports playing after the first stop;
        // unregistering here throws when the receiver wasn't registered through that context, and
        // the catch swallows it.
        try {
            if (PTReciver.currentRingtone != null && PTReciver.currentRingtone.isPlaying()) {
                PTReciver.currentRingtone.stop();
                context.unregisterReceiver(this);
            }
        } catch (Exception e2) {
        }
    }
}

/*
 * One-shot receiver: on the first volume-change broadcast after register, it stops the ringtone
 * PTReciver currently holds and unregisters itself, so register must be called again to listen
 * once more.
 */
package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;

import com.PriviTec.PTReciver;

public final class VolumeChangeReceiver extends BroadcastReceiver {
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Ringtone r = PTReciver.currentRingtone;
            if (r != null) r.stop();
        } catch (Exception ignore) {}
        // Failures are ignored, for example when the given context did not register this receiver.
        try { context.unregisterReceiver(this); } catch (Exception ignore) {}
    }
}

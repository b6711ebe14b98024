/*
 * Static helpers that look up a channel under a different fixed id than NotificationChannelLookup,
 * build a one-shot vibration at default amplitude, and register a billing receiver.
 */
package app.place;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.VibrationEffect;

import v5.BillingBroadcastReceiver;

public final class NotificationHelper {
    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("ISLAMIC1022");
    }

    /**
     * one_Shot is the vibration length in milliseconds, as VibrationEffect.createOneShot expects.
     */
    public static VibrationEffect createVibration(long one_Shot) {
        return VibrationEffect.createOneShot(one_Shot, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void registerBillingReceiver(Context context, BillingBroadcastReceiver purchasesUpdatedListener, IntentFilter intentFilter, int flag) {
        // Passing a broadcast permission means only senders that hold that permission can deliver
        // to this receiver.
        context.registerReceiver(purchasesUpdatedListener, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flag);
    }
}

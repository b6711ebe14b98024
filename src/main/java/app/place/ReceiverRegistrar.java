/*
 * Registers the billing receiver with the given filter and flags, without the sender permission
 * that NotificationHelper.registerBillingReceiver passes.
 */
package app.place;

import android.content.Context;
import android.content.IntentFilter;

import v5.BillingBroadcastReceiver;

public final class ReceiverRegistrar {
    public static void registerReceiver(Context context, BillingBroadcastReceiver purchasesUpdatedListener, IntentFilter intentFilter, int flag) {
        context.registerReceiver(purchasesUpdatedListener, intentFilter, flag);
    }
}

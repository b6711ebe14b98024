// Stand-in for Google Play Billing.
package v5;

import android.content.BroadcastReceiver;

/** The receiver of the store's purchase broadcasts, as the receiver helpers name its type. */
public abstract class BillingBroadcastReceiver extends BroadcastReceiver {
}

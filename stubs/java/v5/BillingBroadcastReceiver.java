// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package v5;

import android.content.BroadcastReceiver;

/** The receiver of the store's purchase broadcasts, as the receiver helpers name its type. */
public abstract class BillingBroadcastReceiver extends BroadcastReceiver {
}

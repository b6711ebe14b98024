// Stand-in for Google Play Billing (obfuscated names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/** The activity a store dialog reports back through; d gets its result. Nothing starts it here. */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver d;
}

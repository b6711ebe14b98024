// Stand-in for Google Play Billing (readable names as the app calls them): there is no store
// here, so the connection reports billing unavailable, no product or purchase is found and every
// purchase flow ends unpaid.
package billing;

import com.android.billingclient.api.d_2;

/** The acknowledge/consume response listener (v5.b_2) under its readable name. */
public interface BillingResultListener extends v5.b_2 {
    void onBillingResult(d_2 result);

    @Override default void a(d_2 result) {
        onBillingResult(result);
    }
}

// Stand-in for Google Play Billing.
package billing;

import com.android.billingclient.api.d_2;

/** The acknowledge/consume response listener (v5.b_2) under its readable name. */
public interface BillingResultListener extends v5.b_2 {
    void onBillingResult(d_2 result);

    @Override default void a(d_2 result) {
        onBillingResult(result);
    }
}

/*
 * Billing callback that fetches the product from the purchase info and then releases the restore
 * tracker.
 */
package app.settings3;

import billing.BillingResultListener;

import com.android.billingclient.api.d_2;

/**
 * Releases the restore tracker as soon as the billing response arrives.
 */
public final class BillingResponseHandler
        implements BillingResultListener {
    public final v5.PurchaseInfo billing;
    public final RestoreUtility.RestoreTracker callback;

    public BillingResponseHandler(v5.PurchaseInfo billing,
                                  RestoreUtility.RestoreTracker callback) {
        this.billing = billing;
        this.callback = callback;
    }

    @Override
    public void onBillingResult(d_2 result) {
        billing.getProduct();
        int responseCode = result.a;
        // Release happens for every response code, success or failure, so it does not mean a
        // purchase was restored.
        callback.release();
    }
}

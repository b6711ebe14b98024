// Stand-in for Google Play Billing.
package v5;

import java.util.Collections;
import java.util.concurrent.Callable;

/** The purchase query as a background call: it finds no purchases. */
public final class n_2 implements Callable<Object> {
    private final com.android.billingclient.api.b_2 client;
    private final PurchaseUpdateListener listener;

    public n_2(com.android.billingclient.api.b_2 client, PurchaseUpdateListener listener, String productType) {
        this.client = client;
        this.listener = listener;
    }

    @Override public Object call() {
        listener.onPurchasesUpdated(client.k(), Collections.<PurchaseInfo>emptyList());
        return null;
    }
}

// Stand-in for Google Play Billing.
package v5;

import java.util.List;

/** Hears purchase updates: the result and the purchases (null when there are none). */
public interface PurchaseUpdateListener {
    void onPurchasesUpdated(com.android.billingclient.api.d_2 result, List<PurchaseInfo> purchases);
}
